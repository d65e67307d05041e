package com.welratec.yourong.model;

import com.loopj.android.http.RequestParams;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;

import org.apache.http.Header;

import java.util.Map;

/**
 * A dao of the home page: each good reply is kept under its cache key, and without a connection the
 * kept reply is shown instead.
 */
public abstract class IDao4Home extends IDao {

	public IDao4Home(INetResult result) {
		super(result);
	}

	public void getRequestForCode(String url, Map<String, String> params, int requestCode, final String cacheKey) {
		Arad.http.get(url, new RequestParams(params), new ReplyHandler(url, requestCode) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				try {
					new HttpConfig().handleResult(body);
					Arad.aCache.put(cacheKey, body);
				} catch (AradException e) {
					// a failure is not kept
				}
				super.onSuccess(statusCode, headers, body);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
				Object cached = Arad.aCache.getAsObject(cacheKey);
				if (statusCode == 0 && cached != null) {
					super.onSuccess(200, headers, (String) cached);
				} else {
					super.onFailure(statusCode, headers, body, error);
				}
			}
		});
	}
}
