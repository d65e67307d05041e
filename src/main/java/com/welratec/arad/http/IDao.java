package com.welratec.arad.http;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;

import org.apache.http.Header;

import java.io.IOException;
import java.util.Map;

/**
 * Sends a screen's requests and reads their replies: GET with the map as the query, or POST;
 * a reply that passes the application's {@link HttpConfig} goes to {@link #onRequestSuccess}
 * and then to the screen, else the screen hears of the failure.
 */
public abstract class IDao {

	protected final INetResult mResult;
	private String api;

	public IDao(INetResult result) {
		this.mResult = result;
	}

	public abstract void onRequestSuccess(JsonNode result, int requestCode) throws IOException;

	public void setAPI(String api) {
		this.api = api;
	}

	public String getApi() {
		return api;
	}

	public void getRequest(String url, Map<String, String> params) {
		getRequestForCode(url, params, 0);
	}

	public void getRequestForCode(String url, Map<String, String> params, int requestCode) {
		Arad.http.get(url, new RequestParams(params), new ReplyHandler(url, requestCode));
	}

	public void postRequest(String url, RequestParams params, int requestCode) {
		Arad.http.post(url, params, new ReplyHandler(url, requestCode));
	}

	/** hands a reply to {@link #onRequestSuccess} and the screen, a failure to the screen */
	protected class ReplyHandler extends TextHttpResponseHandler {

		private final String url;
		private final int requestCode;

		protected ReplyHandler(String url, int requestCode) {
			this.url = url;
			this.requestCode = requestCode;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String body) {
			try {
				JsonNode node = new HttpConfig().handleResult(body);
				onRequestSuccess(node, requestCode);
				mResult.saveCache(url, body, requestCode);
				mResult.onRequestSuccess(requestCode);
			} catch (AradException e) {
				mResult.onRequestFaild(e.getErrorNo(), e.getMessage());
			} catch (IOException e) {
				mResult.onRequestFaild("json", "数据解析错误");
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
			if (statusCode == 0) {
				mResult.onNoConnect();
			} else {
				mResult.onRequestFaild(String.valueOf(statusCode), body);
			}
		}
	}
}
