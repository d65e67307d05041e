/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): hears an understanding
 * of text.
 */
package com.iflytek.cloud;

public interface TextUnderstanderListener {

	void onResult(UnderstanderResult result);

	void onError(SpeechError error);
}
