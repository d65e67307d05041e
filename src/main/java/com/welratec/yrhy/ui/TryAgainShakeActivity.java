/*
 * Shows the same yrhy_try_again layout as TryAgainActivity, but its button leads back to
 * ShakeActivity rather than just closing. The welfare views are injected yet left as the layout
 * defines them, and the INetResult callbacks do nothing.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;

public class TryAgainShakeActivity extends Activity implements INetResult {
	@InjectView(R.id.welfare_name)
	TextView welfareNameTV;
	@InjectView(R.id.welfare_info)
	TextView welfareInfoTV;
	@InjectView(R.id.welfare_id)
	TextView welfareIdTV;
	@InjectView(R.id.wefare_image)
	ImageView wefareImageIV;
	public Button saveBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes before setContentView as Android requires; ButterKnife.inject afterwards needs the
		// layout already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yrhy_try_again);
		ButterKnife.inject(this);
		saveBtn = (Button) findViewById(R.id.welfare_save);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Starting ShakeActivity before finish keeps this screen off the back stack, and
				// the slide animation is applied right after startActivity.
				Intent intent = new Intent(TryAgainShakeActivity.this, ShakeActivity.class);
				startActivity(intent);
				AnimUtil.intentSlidIn(TryAgainShakeActivity.this);
				TryAgainShakeActivity.this.finish();
			}
		});
	}

	@Override
	public void onRequestSuccess(int requestCode) {

	}

	@Override
	public void onRequestFaild(String errorNo, String errorMessage) {

	}

	@Override
	public void onNoConnect() {

	}

	@Override
	public String checkCache(String cacheKey) {
		return null;
	}

	@Override
	public void saveCache(String cacheKey, String content, int requestCode) {

	}

	@Override
	public void onBackPressed() {
		// Unlike the button, back only closes this screen and does not open ShakeActivity.
		super.onBackPressed();
		TryAgainShakeActivity.this.finish();
	}
}
