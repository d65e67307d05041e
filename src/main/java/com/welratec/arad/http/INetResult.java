package com.welratec.arad.http;

/**
 * A screen's answers to the requests of its {@link IDao}s.
 */
public interface INetResult {

	void onRequestSuccess(int requestCode);

	void onRequestFaild(String errorNo, String errorMessage);

	void onNoConnect();

	/** a cached reply for the url, or null; the screens answer it, IDao does not ask */
	String checkCache(String url);

	void saveCache(String url, String json, int requestCode);
}
