/*
 * Adds a new wish for the current member and loads the merchant types that a wish can name, each
 * request carrying the member id and coordinates. requestWishAdd sends the merchantType and
 * wishContent fields with code 0, and onRequestSuccess then stores the server's success flag,
 * message and new wish id as strings. requestMerchantTypes uses code 1 and replaces
 * merchantTypeList with the returned "merchantTypeList" array. setMerchantType and setWishContent
 * must be called before requestWishAdd.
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

public class WishInfoDao extends IDao {
	private List<Map> merchantTypeList = new ArrayList<Map>();
	private String merchantType;//商家类型
	private String wishContent;//愿望内容
	private String wishId;//愿望编号
	/**
	 * Held as the string the server returns, not as a boolean.
	 */
	private String success;
	private String message;

	public WishInfoDao(INetResult activity) {
		super(activity);
	}

	public void requestWishAdd(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		// Both values are put as they are, with no null-to-empty substitution, so unset fields go
		// into the map as null.
		params.put("merchantType",merchantType);
		params.put("wishContent", wishContent);
		getRequestForCode(Constants.URL + "wishAdd", params,0);
	}
	public void requestMerchantTypes(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "merchantTypes", params,1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode==0){
			// Each of the three values is overwritten on every add response, so they always
			// describe the latest add, and wishId replaces any id set earlier through setWishId.
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>(){});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>(){});
			wishId = JsonUtil.node2pojo(result.get("wishId"), new TypeReference<String>(){});
		}else if(requestCode==1){
			List<Map> merchantTypeListTemp = JsonUtil.node2pojo(result.get("merchantTypeList"), new TypeReference<List<Map>>(){});
			// Cleared before the null check, so a response without types leaves the list empty.
			merchantTypeList.clear();
			if(merchantTypeListTemp!=null){
				merchantTypeList.addAll(merchantTypeListTemp);
			}
		}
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

	public String getMerchantType() {
		return merchantType;
	}
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}
	public String getWishContent() {
		return wishContent;
	}
	public void setWishContent(String wishContent) {
		this.wishContent = wishContent;
	}
	public List<Map> getMerchantTypeList() {
		return merchantTypeList;
	}
	public void setMerchantTypeList(List<Map> merchantTypeList) {
		this.merchantTypeList = merchantTypeList;
	}

	public String getWishId() {
		return wishId;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}
}
