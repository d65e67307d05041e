/*
 * Stand-in for the ZXing Android client's camera manager (a camera, which can't be had here):
 * the platform camera, opened when first asked for, which the scanner uses for its flash.
 */
package com.google.zxing.camera;

import android.hardware.Camera;

public class CameraManager {

	private static final CameraManager manager = new CameraManager();
	private Camera camera;

	public static CameraManager get() {
		return manager;
	}

	public Camera getCamera() {
		if (camera == null) {
			camera = Camera.open();
		}
		return camera;
	}

	public void stopPreview() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
