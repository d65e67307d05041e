/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): the text understander,
 * which the screens create and release but never start.
 */
package com.iflytek.cloud;

import android.content.Context;

public class TextUnderstander {

	public static TextUnderstander createTextUnderstander(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return new TextUnderstander();
	}

	public boolean isUnderstanding() {
		return false;
	}

	public void cancel() {
	}

	public void destroy() {
	}
}
