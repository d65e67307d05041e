/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): the recogniser only
 * keeps its parameters; dictation goes through ui.RecognizerDialog, which takes typed text.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	private final Map<String, String> parameters = new HashMap<>();

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return new SpeechRecognizer();
	}

	public boolean setParameter(String key, String value) {
		parameters.put(key, value);
		return true;
	}

	public void cancel() {
	}

	public void destroy() {
		parameters.clear();
	}
}
