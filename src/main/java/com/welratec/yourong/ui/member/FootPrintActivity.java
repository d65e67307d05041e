/*
 * Lists every Card stored in Arad's local database through CategoryCardAdapter, reusing the
 * favourites layout and its list view. The adapter is rebuilt with a fresh query in onResume
 * rather than once in onCreate. Cards stored while another screen was on top therefore appear as
 * soon as the user returns here.
 */
package com.welratec.yourong.ui.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.adapter.CategoryCardAdapter;
import com.welratec.yourong.bean.Card;

/**
 * The cards the user has opened on this device, the last opened first; a row opens its card.
 */
public class FootPrintActivity extends ToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favor_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ListView) findViewById(R.id.favor_listView)).setAdapter(new CategoryCardAdapter(this, Arad.db.findAll(Card.class)));
    }

    @Override
    public String setupToolBarTitle() {
        return "我的足迹";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        // The toolbar's left button simply goes back.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }
}
