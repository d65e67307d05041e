/*
 * Sends a scanned result string with the user id and location to the scanning endpoint. It keeps
 * the reply's success flag and message, and on success the merchant id, for the caller to read
 * once the reply has arrived.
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
import java.util.HashMap;
import java.util.Map;

/***
 * 扫描商家
 *
 */
public class ScanningDao extends IDao {

	/**
	 * These start empty, so the getters return empty strings before the first reply comes in.
	 */
	private String success = "";
	private String message = "";
	private String merchantId = "";

	public ScanningDao(INetResult activity) {
		super(activity);
	}

	public void requestMerchant(String resultString) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppHolder.getInstance().user.getId());
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("resultString", resultString);
		getRequestForCode(Constants.URL + "scanning", params, 0);
	}
	
	@SuppressWarnings("serial")
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			
			// merchantId is replaced only when success is "1"; on any other value it keeps the id
			// from an earlier successful scan, or stays empty.
			if ("1".equals(success)) {
				merchantId = JsonUtil.node2pojo(result.get("merchantId"), new TypeReference<String>() {});
			}
		} 
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
