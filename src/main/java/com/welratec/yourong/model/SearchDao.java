/*
 * Requests the search-class recommendations and collects the dataList entries as Notice objects in
 * keysList, which is read through getKeysList.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.bean.Notice;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchDao extends IDao {

	private List<Notice> keysList = new ArrayList<Notice>();

	public SearchDao(INetResult activity) {
		super(activity);
	}

	public void requestSearchRecomm() {
		Map<String, String> params = new HashMap<String, String>();
		// Only the act is sent; no user id or paging values go with this request.
		params.put("act", "searchClass");
		getRequestForCode(Constants.URL, params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0) {
			List<Notice> _list = JsonUtil.node2pojo(
					result.get("dataList"),
					new TypeReference<List<Notice>>() {
					});
			if (_list != null) {
				// Appends without clearing, so calling requestSearchRecomm again repeats the keys
				// after the first set. A null parse result adds nothing.
				keysList.addAll(_list);
			}
		}
	}

	public List<Notice> getKeysList() {
		return keysList;
	}

}
