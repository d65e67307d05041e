/*
 * Takes a decoded scan string from the scanning base class, hands it to the result screen under
 * the "result" extra, then closes itself.
 */
package com.welratec.yourong.ui.home;

import android.content.Intent;

import com.google.zxing.MyCaptureActivity;
import com.welratec.arad.utils.AnimUtil;

public class CaptureActivity extends MyCaptureActivity {

	@Override
	public void handleResult(String ret) {
		Intent intent = new Intent(this, CaptureResultActivity.class);
		intent.putExtra("result", ret);
		startActivity(intent);
		AnimUtil.intentPushUp(this);
		finish();
	}

}
