/*
 * Stand-in for the iFlytek speech service's set-up (a service that can't be had here):
 * no service is contacted.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
