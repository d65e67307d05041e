/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): speech synthesis.
 * Nothing is voiced: the text "spoken" goes to the log (tag "SpeechSynthesizer") and the
 * synthesis reports its start and its completion.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

	private final Map<String, String> parameters = new HashMap<>();

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(ErrorCode.SUCCESS);
		}
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		if (value == null) {
			parameters.clear();
		} else {
			parameters.put(key, value);
		}
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		Log.i("SpeechSynthesizer", text);
		listener.onSpeakBegin();
		listener.onCompleted(null);
		return ErrorCode.SUCCESS;
	}
}
