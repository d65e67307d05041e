/*
 * Small system helpers: a Wi-Fi check, and intents that hand dialling and sharing to other apps.
 */
package com.welratec.arad.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidUtil {

	public static boolean isWifiNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// This is false when there is no connectivity service, no active network, a network not
		// yet connected, or a network that is not Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** opens the dialler with the number */
	public static void dial(Context context, String tel) {
		// ACTION_DIAL only fills in the number and the user places the call, so no call permission
		// is needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	/** offers the text to the apps that share, under the given title */
	public static void shareText(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser is shown every time, even if the user has set a default app for sharing.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
