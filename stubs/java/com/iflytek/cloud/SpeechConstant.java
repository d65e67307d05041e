/*
 * Stand-in for the iFlytek speech SDK's parameter names (see SpeechRecognizer). Called members only.
 */
package com.iflytek.cloud;

public class SpeechConstant {

	public static final String DOMAIN = "domain";
	public static final String LANGUAGE = "language";
	public static final String ACCENT = "accent";
	public static final String ASR_PTT = "asr_ptt";
}
