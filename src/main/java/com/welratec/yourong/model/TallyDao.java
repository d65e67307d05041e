/*
 * Reads and adds bill entries for the current user. requestAll fetches entries for a time and
 * state with type 1, then stores the raw "data" node and the parsed dataList items. jyb sends a
 * new entry with money, time, state and content, and its response is not stored. Both requests
 * need the user in AppHolder.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.TallyItem;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TallyDao extends IDao {

	/**
	 * The raw "data" node of the last list response. It is null before any response arrives, or
	 * when the response has no such field.
	 */
	JsonNode data;
	List<TallyItem> tallyItems = new ArrayList<TallyItem>();

	public TallyDao(INetResult activity) {
		super(activity);
	}

	public void requestAll(String time, String state) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userBillList");
		params.put("id", AppHolder.getInstance().user.getId());
		params.put("time", time);
		params.put("state", state);
		params.put("type", "1");
		getRequestForCode(Constants.URL, params, 0);
	}

	public void jyb(String time, String money, String state, String content) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userBillAdd");
		params.put("id", AppHolder.getInstance().user.getId());
		params.put("money", money);
		params.put("time", time);
		params.put("state", state);
		params.put("content", content);
		getRequestForCode(Constants.URL, params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0) {
			data = result.get("data");
			List<TallyItem> _list = JsonUtil.node2pojo(
					result.get("dataList"),
					new TypeReference<List<TallyItem>>() {
					});
			if (_list != null) {
				// Clears only once a list has parsed, so a response without dataList keeps the
				// previous items rather than emptying them.
				tallyItems.clear();
				tallyItems.addAll(_list);
			}
		}
	}

	public JsonNode getData() {
		return data;
	}

	public List<TallyItem> getTallyItems() {
		return tallyItems;
	}

}
