/*
 * Drives a prize draw through four request codes that share one reply handler. Code 0 loads the
 * welfare list, code 1 asks whether the member won, code 2 submits the chosen welfare with the
 * member's name and mobile, and code 3 looks up one welfare by id. Inputs for codes 1 to 3 come
 * from fields that callers set through the setters before calling the request method. Replies
 * write into fields shared across codes, so success and message reflect the latest reply of codes
 * 1, 2 or 3, and welfareInfo the latest of codes 1 or 3.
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

/***
 * 摇奖
 *
 */
public class ShakeDao extends IDao {

	/**
	 * getWelfareList returns this same list, so holders see each reply's contents in place unless
	 * setWelfareList swaps the object.
	 */
	private ArrayList<Map> welfareList = new ArrayList<Map>();
	/**
	 * chooseFlag, welfareId, memberMobile, memberName and merchantId are request inputs; each
	 * stays null until its setter is called.
	 */
	private String chooseFlag;
	private String welfareId;
	private String memberMobile;
	private String memberName;
	private String merchantId;

	/**
	 * Overwritten by replies of several codes, so read them right after the reply of interest,
	 * before another request completes.
	 */
	private String success;
	private String message;
	private String isWinning;
	private Map welfareInfo;

	public ShakeDao(INetResult activity) {
		super(activity);
	}

	/**
	 * Needs only the shared member id and location; the reply is handled as code 0.
	 */
	public void requestShake() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "shake", params, 0);
	}

	/**
	 * 请求摇奖结果，返回是否中奖及福利信息
	 */
	public void requestWinning() {
		Map<String, String> params = new HashMap<String, String>();
		// chooseFlag must already be set; the reply fills success, message, isWinning and
		// welfareInfo.
		params.put("chooseFlag", chooseFlag);
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "winning", params, 1);
	}

	/**
	 * 提交所选福利及会员信息
	 */
	public void requestChoose() {
		// welfareId, memberMobile, memberName and chooseFlag must be set first; the reply updates
		// only success and message, so welfareInfo keeps its last value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("welfareId", welfareId);
		params.put("memberMobile", memberMobile);
		params.put("memberName", memberName);
		params.put("chooseFlag", chooseFlag);
		getRequestForCode(Constants.URL + "choose", params, 2);
	}
	
	//根据福利id查询福利信息
	public void requestWelfareInfoById() {
		// Needs welfareId, merchantId and chooseFlag set beforehand; the reply is handled as code
		// 3.
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("welfareId", welfareId);
		params.put("merchantId", merchantId);
		params.put("chooseFlag", chooseFlag);
		getRequestForCode(Constants.URL + "welfareInfo", params, 3);
	}

	@SuppressWarnings("serial")
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<Map> welfareListTemp = JsonUtil.node2pojo(result.get("welfareList"), new TypeReference<List<Map>>() {});
			// Cleared before the null check, so a reply without welfareList empties the list.
			welfareList.clear();
			if (welfareListTemp != null) {
				welfareList.addAll(welfareListTemp);
			}
		} else if (requestCode == 1) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			isWinning = JsonUtil.node2pojo(result.get("isWinning"), new TypeReference<String>() {});
			// welfareInfo is decoded as a raw Map, keeping the JSON keys as they come.
			welfareInfo = JsonUtil.node2pojo(result.get("welfareInfo"), new TypeReference<Map>() {});
		} else if (requestCode == 2) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
		} else if (requestCode == 3) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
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
