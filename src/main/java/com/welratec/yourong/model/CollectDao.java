/*
 * Loads the user's favourites with one request coded 0. When the reply reaches onRequestSuccess,
 * the parsed dataList replaces collectList. getCollectList returns that same list object, so a
 * view bound to it sees the new entries once it is refreshed.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.HomePage;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's favourites: cards (type "0") and merchants (type "2").
 */
public class CollectDao extends IDao {

	private List<HomePage> collectList = new ArrayList<HomePage>();

	public CollectDao(INetResult activity) {
		super(activity);
	}

	public void requestCollectList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "collectList");
		// The uid comes from AppHolder's user, so a user must be logged in first.
		params.put("uid", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode) throws IOException {
		if (methodCode == 0) {
			List<HomePage> list = JsonUtil.node2pojo(result.get("dataList"), new TypeReference<List<HomePage>>() {
			});
			// Clearing before adding makes each reply replace the list instead of appending to it.
			collectList.clear();
			collectList.addAll(list);
		}
	}

	public List<HomePage> getCollectList() {
		return collectList;
	}
}
