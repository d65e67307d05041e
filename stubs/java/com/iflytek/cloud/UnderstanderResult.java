/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): one understanding
 * result, as the SDK's JSON text ({"rc":0,"text":...,"service":...,"semantic":{"slots":{...}}}).
 */
package com.iflytek.cloud;

public class UnderstanderResult {

	private final String json;

	public UnderstanderResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
