/*
 * Fetches the member's card data for the current position and keeps the parsed reply for callers.
 * requestAllData sends a GET with the member id and coordinates under request code 0, and
 * onRequestSuccess, matched on that code, stores the success flag, the message and the merchant
 * list, which the getters then return.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardDao extends IDao {

	private String success;
	private String message;
	private ArrayList<Map> merchantList = new ArrayList<Map>();
	
	public CardDao(INetResult activity) {
		super(activity);
	}
	
	public void requestAllData() {
		
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		
		// Code 0 ties this request to the parsing branch in onRequestSuccess.
		getRequestForCode(Constants.URL + "card", params, 0);
		
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		
		if(requestCode == 0){
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>(){});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>(){});
			
			List<Map> merchantListTemp = JsonUtil.node2pojo(result.get("merchantList"), new TypeReference<List<Map>>(){});
			// The list is cleared and refilled in place, so a list obtained earlier from
			// getMerchantList sees the new merchants; a missing list leaves it empty.
			merchantList.clear();
			if(merchantListTemp != null)
				merchantList.addAll(merchantListTemp);
		}
	}

	public String getSuccess() {
		return success;
	}

	public String getMessge() {
		return message;
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}

}
