/*
 * Fetches the merchant welfare list for the current location with request code 0. Each reply
 * overwrites the contents of the single list object that getMerchantWelfareList returns, so
 * callers holding that list see the update.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 商家福利列表
 *
 */
public class WelfareDao extends IDao {

	private List<Map> merchantWelfareList = new ArrayList<>();

	public WelfareDao(INetResult activity) {
		super(activity);
	}

	public void requestWelfare() {
		Map<String, String> params = new HashMap<String, String>();
		// Sends an empty userId along with the current longitude and latitude; the reply is
		// handled as code 0.
		params.put("userId", "");
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "welfareList", params, 0);
	}
	
	@SuppressWarnings("serial")
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			// Each reply is the whole list, so it replaces what getMerchantWelfareList returned.
			List<Map> merchantWelfareListTemp = JsonUtil.node2pojo(result.get("merchantWelfareList"), new TypeReference<List<Map>>() {});
			merchantWelfareList.clear();
			// The list object itself is kept, so references obtained earlier through
			// getMerchantWelfareList see the new contents.
			merchantWelfareList.addAll(merchantWelfareListTemp);
		} 
	}

	public List<Map> getMerchantWelfareList() {
		return merchantWelfareList;
	}
}
