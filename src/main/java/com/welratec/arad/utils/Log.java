/*
 * Writes debug lines under one tag; a null message is logged as the text "null".
 */
package com.welratec.arad.utils;

public class Log {

	private static final String TAG = "arad";

	public static void d(String message) {
		android.util.Log.d(TAG, String.valueOf(message));
	}
}
