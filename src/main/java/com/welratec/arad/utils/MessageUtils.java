/*
 * Shows a short toast, or nothing when the context or the message is null, as with a fragment's
 * getActivity() after it is detached.
 */
package com.welratec.arad.utils;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

	public static void showShortToast(Context context, String message) {
		if (context != null && message != null) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
