/*
 * Fetches a merchant list for the current user's id and location, passing code 0 and "login" as a
 * fourth argument to getRequestForCode; each reply replaces merchantList.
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

public class MyCollectionDao extends IDao4Home{
	private ArrayList<Map> merchantList = new ArrayList<Map>();

	public MyCollectionDao(INetResult activity) {
		super(activity);
	}


	public void requestLogin() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("userId", AppHolder.getInstance().user.getId());
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");

		getRequestForCode(Constants.URL, params, 0, "login");
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			List<Map> merchantListTemp = JsonUtil.node2pojo(result.get("merchantList"), new TypeReference<List<Map>>() {});

			// Clearing before the null check means a reply without merchantList leaves the list
			// empty instead of holding the last result.
			merchantList.clear();
			if (merchantListTemp != null) {
				merchantList.addAll(merchantListTemp);
			}
		}
	}

	/**
	 * Returns the live list, refilled in place by each reply.
	 */
	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}

}
