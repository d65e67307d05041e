/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): a failed dictation.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	public SpeechError(String description) {
		super(description);
	}

	public int getErrorCode() {
		return -1;
	}

	public String getPlainDescription(boolean withCode) {
		return getMessage();
	}
}
