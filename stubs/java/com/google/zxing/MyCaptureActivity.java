/*
 * Stand-in for the ZXing Android client's scanning screen (a camera, which can't be had here):
 * the image file that the setting "zxing.frame" names stands in for the camera's frame. zxing
 * core decodes it and the text goes to handleResult; with no frame, or no code in it, the
 * screen keeps asking for a code.
 */
package com.google.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public abstract class MyCaptureActivity extends Activity {

	public abstract void handleResult(String result);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView hint = new TextView(this);
		hint.setGravity(Gravity.CENTER);
		hint.setText("将二维码放入框内，即可自动扫描");
		setContentView(hint);
		String text = decode(System.getProperty("zxing.frame"));
		if (text != null) {
			handleResult(text);
		}
	}

	/** the text of the code in the image file, or null */
	static String decode(String path) {
		try {
			BufferedImage frame = path == null ? null : ImageIO.read(new File(path));
			if (frame == null) {
				return null;
			}
			int[] pixels = frame.getRGB(0, 0, frame.getWidth(), frame.getHeight(), null, 0, frame.getWidth());
			LuminanceSource source = new RGBLuminanceSource(frame.getWidth(), frame.getHeight(), pixels);
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (Exception e) {
			return null;
		}
	}
}
