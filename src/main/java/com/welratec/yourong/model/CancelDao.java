package com.welratec.yourong.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Cancels one of the member's entries (type "2": a favourite, "3": a notice); the answer comes as code 10.
 */
public class CancelDao extends IDao {

	private String currentId;

	public CancelDao(INetResult callback) {
		super(callback);
	}

	public void cancel(String type, String id) {
		request(type, id, 10);
	}

	/** unpins a card: type "1" one of the user's cards, "0" a stored card; the answer comes as code 11 */
	public void cancelTopCard(String type, String id) {
		request(type, id, 11);
	}

	private void request(String type, String id, int requestCode) {
		currentId = id;
		Map<String, String> params = new HashMap<>();
		params.put("act", "cancel");
		params.put("type", type);
		params.put("id", id);
		params.put("uid", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, requestCode);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
	}

	/** the id of the entry last asked to cancel */
	public String getCurrentId() {
		return currentId;
	}
}
