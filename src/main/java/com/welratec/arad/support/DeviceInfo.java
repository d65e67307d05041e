/*
 * Reads the app's version name and the screen's width in pixels from the context it is given.
 */
package com.welratec.arad.support;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfo {

	private final Context context;

	public DeviceInfo(Context context) {
		this.context = context;
	}

	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	public int getScreenWidth() {
		// The width is for the current orientation, so it changes when the screen turns.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
