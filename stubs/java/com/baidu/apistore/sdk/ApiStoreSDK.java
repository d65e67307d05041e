/*
 * Stand-in for the Baidu APIStore SDK (a retired service): the request goes to the server
 * replacement, whose host the setting "yourong.server" gives, in place of apis.baidu.com; its
 * answer goes to the callback on the calling thread.
 */
package com.baidu.apistore.sdk;

import com.baidu.apistore.sdk.network.Parameters;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class ApiStoreSDK {

	private static final AsyncHttpClient http = new AsyncHttpClient();

	public static void execute(String url, String method, Parameters params, final ApiCallBack callBack) {
		String at = url.replaceFirst("^https?://[^/]+", "http://" + System.getProperty("yourong.server", "127.0.0.1:8080"));
		TextHttpResponseHandler handler = new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, String body) {
				callBack.onSuccess(status, body);
				callBack.onComplete();
			}

			@Override
			public void onFailure(int status, Header[] headers, String body, Throwable error) {
				callBack.onError(status, body, error instanceof Exception ? (Exception) error : new Exception(error));
				callBack.onComplete();
			}
		};
		if ("POST".equalsIgnoreCase(method)) {
			http.post(at, new RequestParams(params), handler);
		} else {
			http.get(at, new RequestParams(params), handler);
		}
	}
}
