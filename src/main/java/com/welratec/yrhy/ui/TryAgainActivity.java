/*
 * Shows the yrhy_try_again layout, whose save button simply closes the screen and returns to
 * whatever activity lies beneath it. The welfare views are bound by ButterKnife, but onCreate
 * writes nothing into them, and every INetResult callback is empty.
 */
package com.welratec.yrhy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.http.INetResult;
import com.welratec.yourong.R;

public class TryAgainActivity extends Activity implements INetResult {
	@InjectView(R.id.welfare_name)TextView welfareNameTV;
	@InjectView(R.id.welfare_info)TextView welfareInfoTV;
	@InjectView(R.id.welfare_id)TextView welfareIdTV;
	@InjectView(R.id.wefare_image)ImageView wefareImageIV;
	public Button saveBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as Android requires for window features;
		// ButterKnife.inject then runs on the layout already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yrhy_try_again);
		ButterKnife.inject(this);
		saveBtn = (Button) findViewById(R.id.welfare_save);
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TryAgainActivity.this.finish();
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
		// The default back handling is followed by an explicit finish, so back closes the screen
		// just as the button does.
		super.onBackPressed();
		TryAgainActivity.this.finish();
	}
}
