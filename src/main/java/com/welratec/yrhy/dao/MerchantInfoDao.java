/*
 * Loads one merchant's details for the current member and lets the member join or leave that
 * merchant. requestMerchantInfo, requestMemberJoinMerchant and requestMemberCancelMerchant send
 * the same four parameters to different endpoints under request codes 0, 1 and 2, and
 * onRequestSuccess branches on that code. The info reply fills the welfare list, the merchant info
 * and the membership flag; the join and cancel replies both write success and message.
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

public class MerchantInfoDao extends IDao {
	
	private ArrayList<Map> welfareList = new ArrayList<Map>();
	
	private Map merchantInfo = new HashMap<>();
	private String success;
	private String message;
	
	/**
	 * Comes from the info reply as a string; the setter changes it locally without a request.
	 */
	private String isMemberOfMerchant;
	
	public MerchantInfoDao(INetResult activity) {
		super(activity);
	}

	public void requestMerchantInfo(String merchantId){
		Map<String, String> params = new HashMap<String, String>();

		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("merchantId", merchantId);
		
		getRequestForCode(Constants.URL + "merchantInfo", params, 0);
	}
	
	public void requestMemberJoinMerchant(String merchantId){
		Map<String, String> params = new HashMap<String, String>();

		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("merchantId", merchantId);
		
		// Code 1 selects the join branch; the cancel request uses 2, but both branches store into
		// the same fields.
		getRequestForCode(Constants.URL + "memberJoinMerchant", params, 1);
	}
	
	public void requestMemberCancelMerchant(String merchantId){
		Map<String, String> params = new HashMap<String, String>();

		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("merchantId", merchantId);
		
		getRequestForCode(Constants.URL + "memberCancelMerchant", params, 2);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 0){
			List<Map> welfareListTemp = JsonUtil.node2pojo(result.get("welfareList"), new TypeReference<List<Map>>(){});
			
			// Cleared and refilled in place, so a list obtained earlier from getWelfareList shows
			// the new welfares; a missing key leaves it empty.
			welfareList.clear();
			if(welfareListTemp != null)
				welfareList.addAll(welfareListTemp);
			
			// Unlike welfareList, this field is reassigned, so a map obtained earlier from
			// getMerchantInfo keeps the old data.
			merchantInfo = JsonUtil.node2pojo(result.get("merchantInfo"), new TypeReference<Map>(){});
			isMemberOfMerchant = JsonUtil.node2pojo(result.get("isMemberOfMerchant"), new TypeReference<String>(){});
		}else if(requestCode == 1){
			// Join and cancel share success and message, so after both requests the fields hold
			// whichever reply was handled last.
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>(){});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>(){});
		}else if(requestCode == 2){
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>(){});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>(){});
		}
	}

	public ArrayList<Map> getWelfareList() {
		return welfareList;
	}
	
	public Map getMerchantInfo() {
		return merchantInfo;
	}
	
	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
	
	public String getIsMemberOfMerchant() {
		return isMemberOfMerchant;
	}

	public void setIsMemberOfMerchant(String isMemberOfMerchant) {
		this.isMemberOfMerchant = isMemberOfMerchant;
	}
	
}
