/*
 * Sends the user id and location with request code 0, and on reply replaces the held merchant list
 * with the reply's merchantList array.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.model.IDao4Home;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 登录
 *
 */
public class UserDao extends IDao4Home {
	private ArrayList<Map> merchantList = new ArrayList<>();

	public UserDao(INetResult activity) {
		super(activity);
	}

	/**
	 * Goes to the base URL with "login" as an extra fourth argument to the inherited
	 * getRequestForCode.
	 */
	public void requestLogin() {
		Map<String, String> params = new HashMap<>();
		params.put("userId", AppHolder.getInstance().user.getId());
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL, params, 0, "login");
	}
	
	@SuppressWarnings("serial")
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<Map> merchantListTemp = JsonUtil.node2pojo(result.get("merchantList"), new TypeReference<List<Map>>() {});
			// Cleared ahead of the null check, so a reply without merchantList leaves an empty
			// list; getMerchantList hands out this same object, so it changes in place.
			merchantList.clear();
			if (merchantListTemp != null) {
				merchantList.addAll(merchantListTemp);
			}
		}
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}
	
}
