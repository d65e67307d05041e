/*
 * Sends recommend requests for the current user with a mobile number, card and remark. recommed
 * and bind send the same fields and differ only in state 0 versus 1 and in the request code.
 * Neither response is stored.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RecommedDao extends IDao {

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public RecommedDao(INetResult activity) {
		super(activity);
	}

	public void recommed(String id, String mobile,
			String card, String remark) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "recommend");
		params.put("id", id);
		// The uid comes from the user held in AppHolder, so that user must be set first, as
		// UserDao.login does.
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("card", card);
		params.put("remark", remark);
		params.put("mobile", mobile);
		params.put("state", "0");
		getRequestForCode(Constants.URL, params, 0);
	}
	
	public void bind(String id, String mobile,
			String card, String remark) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "recommend");
		params.put("id", id);
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("card", card);
		params.put("remark", remark);
		params.put("mobile", mobile);
		params.put("state", "1");
		getRequestForCode(Constants.URL, params, 1);
	}

	/**
	 * Both codes are accepted and ignored, so this object keeps no data from either response.
	 */
	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
	}

}
