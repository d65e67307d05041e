/*
 * Builds its only view in code: an ImageView on a black background, filled from
 * Constants.IMAGE_URL plus the "path" extra. Tapping the image finishes the activity.
 */
package com.welratec.yourong.ui.find;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welratec.arad.Arad;
import com.welratec.yourong.utils.Constants;

/**
 * Shows the image of the "path" extra on the whole screen; a tap closes it.
 */
public class ZoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        // FIT_CENTER scales the whole image, keeping its proportions, to fit inside the view, and
        // centres it.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);
        Arad.imageLoader.load(Constants.IMAGE_URL + getIntent().getStringExtra("path")).into(image);
    }
}
