/*
 * Loads a card's detail by code, starts a recharge and then confirms it. reCharge stores the order
 * number from its response, and reChargeSuccess sends that number with the amount, each passed
 * through MyJiami.encode. reChargeSuccess must therefore follow a successful reCharge.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MyJiami;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class UseCardDao extends IDao {
	
	/**
	 * Null until a code 0 response arrives, so getMyCard returns null before then.
	 */
	private MyCard myCard;
	private String ordernum;

	public UseCardDao(INetResult activity) {
		super(activity);
	}

	public void requestCardDetail(String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "pCardDetail");
		params.put("code", cardId);
		params.put("state", "1");
		getRequestForCode(Constants.URL, params, 0);
	}

	public void reCharge(String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "recharge");
		params.put("id", cardId);
		// Needs the user in AppHolder to be set for the uid.
		params.put("uid", AppHolder.getInstance().user.getId());
		params.put("state", "0");
		getRequestForCode(Constants.URL, params, 1);
	}
	
	public void reChargeSuccess(String money){
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "recharge");
		params.put("state", "1");
		// ordernum is set only by the code 1 response, so it is null if reCharge has not yet
		// succeeded.
		params.put("ordernum", MyJiami.encode(ordernum));
		params.put("money", MyJiami.encode(money));
		getRequestForCode(Constants.URL, params, 2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0) {
			myCard = JsonUtil.node2pojo(result.get("card"), MyCard.class);
			// isMessage sits beside card at the top level of the response, so it is copied onto
			// the parsed card here.
			myCard.setIsMessage(result.get("isMessage").asText());
		}else if (methodCode == 1) {
			ordernum = result.get("ordernum").asText();
		}
	}

	public MyCard getMyCard() {
		return myCard;
	}

}
