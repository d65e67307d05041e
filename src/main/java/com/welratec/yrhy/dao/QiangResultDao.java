/*
 * Sends a member's choice on a welfare item and fetches that item's details. Both requests read
 * welfareId, chooseFlag and the member id from AppHolder; requestQiangResultChoose adds mobile and
 * name under code 0, and requestWelfareInfoById adds merchantId under code 1. Both replies write
 * success and message into the same fields, so these hold whichever reply came last, and only a
 * code 1 reply sets welfareInfo.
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
import java.util.Map;

public class QiangResultDao extends IDao {

	private ArrayList<Map> welfareList = new ArrayList<Map>();
	private String success, message, isWinning;
	private Map welfareInfo;
	private String welfareId, memberMobile, memberName ,merchantId;
	/**
	 * Both requests send chooseFlag, so one setChooseFlag value serves both until changed.
	 */
	private String chooseFlag;

	public QiangResultDao(INetResult activity) {
		super(activity);
	}

	
	/**
	 * Set welfareId, chooseFlag, memberMobile and memberName beforehand; the fields are read when
	 * this call runs.
	 */
	public void requestQiangResultChoose() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("welfareId", welfareId);
		params.put("chooseFlag", chooseFlag);
		params.put("memberMobile", memberMobile);
		params.put("memberName", memberName);

		getRequestForCode(Constants.URL + "qiangResultChoose", params, 0);
	}

	/**
	 * Needs welfareId, merchantId and chooseFlag set first; merchantId is read only by this
	 * request.
	 */
	public void requestWelfareInfoById() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("welfareId", welfareId);
		params.put("merchantId", merchantId);
		params.put("chooseFlag", chooseFlag);

		getRequestForCode(Constants.URL + "welfareInfo", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {

			// A code 0 reply leaves welfareInfo as an earlier code 1 reply stored it.
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});

		} else if (requestCode == 1) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			// welfareInfo is parsed as a raw Map, so its keys and values are whatever the reply's
			// JSON object holds.
			welfareInfo = JsonUtil.node2pojo(result.get("welfareInfo"), new TypeReference<Map>() {});

		}
	}

	public ArrayList<Map> getWelfareList() {
		return welfareList;
	}

	public void setWelfareList(ArrayList<Map> welfareList) {
		this.welfareList = welfareList;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIsWinning() {
		return isWinning;
	}

	public void setIsWinning(String isWinning) {
		this.isWinning = isWinning;
	}

	/**
	 * Holds the map from the latest code 1 reply, or null if none has been stored.
	 */
	public Map getWelfareInfo() {
		return welfareInfo;
	}

	public void setWelfareInfo(Map welfareInfo) {
		this.welfareInfo = welfareInfo;
	}

	public String getChooseFlag() {
		return chooseFlag;
	}

	public void setChooseFlag(String chooseFlag) {
		this.chooseFlag = chooseFlag;
	}
	
	
	public String getWelfareId() {
		return welfareId;
	}

	public void setWelfareId(String welfareId) {
		this.welfareId = welfareId;
	}

	public String getMemberMobile() {
		return memberMobile;
	}

	public void setMemberMobile(String memberMobile) {
		this.memberMobile = memberMobile;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
