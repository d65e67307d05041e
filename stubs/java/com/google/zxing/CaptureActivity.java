/*
 * Stand-in for the ZXing Android client's capture screen (a camera, which can't be had here), as
 * yrhy's scanner extends it: the image file that the setting "zxing.frame" names stands in for
 * the camera's frame. zxing core decodes it and the result goes to handleDecode; with no frame,
 * or no code in it, the screen keeps waiting for a code.
 */
package com.google.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;

public abstract class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

	protected InactivityTimer inactivityTimer = new InactivityTimer();

	public abstract void handleDecode(Result result, Bitmap barcode);

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		String text = MyCaptureActivity.decode(System.getProperty("zxing.frame"));
		if (text != null) {
			handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
		}
	}

	/** the scanner's feedback for a code read: a short vibration */
	protected void playBeepSoundAndVibrate() {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/** closes an idle scanner in the real client; a frame file is read at once, so it has nothing to time */
	public static class InactivityTimer {
		public void onActivity() {
		}
	}
}
