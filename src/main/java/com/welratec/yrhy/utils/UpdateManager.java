/*
 * Asks the server once for the newest package and its notes, stores the address and notes on
 * AppHolder, and opens the update dialog from the same reply. Nothing happens until the server
 * answers, because the dialog is shown from inside the reply callback.
 */
package com.welratec.yrhy.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.yourong.utils.UpdateUtil;
import com.welratec.yrhy.AppHolder;

import org.apache.http.Header;

/**
 * Offers the new version that the home page learnt of: asks the server where it is and what it
 * brings, then offers the download.
 */
public class UpdateManager {

	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdateInfo() {
		RequestParams params = new RequestParams();
		params.put("act", "update");
		params.put("type", "1");
		params.put("state", "2");
		// The request runs in the background and checkUpdateInfo returns at once. AppHolder's
		// fields are written only when a reply arrives.
		Arad.http.get(Constants.URL, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				try {
					// handleResult returns the parsed reply only when its status is 200, as
					// HttpConfigTest shows. Any other status throws AradException, and then
					// neither field is written.
					JsonNode result = new HttpConfig().handleResult(body);
					// path() gives a missing node rather than null for an absent field, so asText
					// yields an empty string instead of throwing.
					AppHolder.getInstance().apkUrl = result.path("version").path("url").asText();
					AppHolder.getInstance().apkVerIntro = result.path("remark").asText();
					// The context passed to the constructor must be a FragmentActivity, or this
					// cast throws ClassCastException inside the callback.
					UpdateUtil.showUpdateDialog(context, ((FragmentActivity) context).getSupportFragmentManager(),
							AppHolder.getInstance().apkUrl, AppHolder.getInstance().apkVerIntro);
				} catch (AradException e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
			}
		});
	}
}
