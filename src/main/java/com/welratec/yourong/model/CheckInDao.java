/*
 * Sends both requests through the inherited getRequestForCode, and onRequestSuccess tells the
 * replies apart by request code. A check-in reply writes the returned score into AppHolder's
 * shared user. A day-list reply replaces checkInDays, which getCheckInDays returns as the same
 * list object.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The daily check-in: checking in today (code 0), whose reply gives the user's new points, and this
 * month's check-in days (code 1), as days of the month.
 */
public class CheckInDao extends IDao {

	/**
	 * Package-private and returned without copying, so anyone holding it sees the days of each
	 * later reply.
	 */
	List<Integer> checkInDays = new ArrayList<Integer>();

	public CheckInDao(INetResult activity) {
		super(activity);
	}

	public void checkIn() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "sign");
		// Both requests read AppHolder's user id, so a user must be logged in first.
		params.put("id", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 0);
	}

	public void requestCheckInDays() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "signList");
		params.put("id", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0) {
			AppHolder.getInstance().user.setScore(result.get("score").asText());
		} else if (methodCode == 1) {
			List<Integer> _list = JsonUtil.node2pojo(result.get("dataList"),
					new TypeReference<List<Integer>>() {
					});
			// When parsing gives null, the previous days are kept instead of being cleared.
			if (_list != null) {
				checkInDays.clear();
				checkInDays.addAll(_list);
			}
		}
	}

	public List<Integer> getCheckInDays() {
		return checkInDays;
	}

}
