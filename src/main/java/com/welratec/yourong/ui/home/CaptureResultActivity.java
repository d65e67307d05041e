/*
 * Shows the scanned text passed in the "result" extra and hides both tip views, clearing the
 * request tip's text. The toolbar's left button just goes back.
 */
package com.welratec.yourong.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

public class CaptureResultActivity extends ToolBarActivity {

	@InjectView(R.id.scan_result)
	TextView mScanResult;
	@InjectView(R.id.scan_tips)
	TextView mScanTips;
	@InjectView(R.id.scan_request_tips)
	TextView mScanRequestTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_result);
		// Must follow setContentView, because the injector looks the views up in the layout that
		// was just set.
		ButterKnife.inject(this);
		// A missing extra gives null here, and the result view then shows no text.
		String result = getIntent().getStringExtra("result");
		mScanResult.setVisibility(View.VISIBLE);
		mScanResult.setText(result);
		mScanTips.setVisibility(View.GONE);
		mScanRequestTips.setVisibility(View.GONE);
		mScanRequestTips.setText("");
	}

	@Override
	public String setupToolBarTitle() {
		return "扫描结果";
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		return true;
	}

}
