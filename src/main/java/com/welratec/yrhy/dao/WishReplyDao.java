/*
 * Loads the merchants' replies to one of the member's wishes and lets the member pick one
 * merchant. requestMyWishReply sends the wishId, city and coordinates with code 0, and
 * onRequestSuccess replaces myWishList with the response's "wishList" array. requestMerchantSelect
 * sends the wishId and merchantId with code 1, and its response is not stored. setWishId, and
 * setMerchantId before a selection, must be called before these requests.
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

public class WishReplyDao extends IDao {

	/**
	 * Declared as ArrayList rather than List, so the getter and setter use that type as well.
	 */
	private ArrayList<Map> myWishList = new ArrayList<Map>();
	private String wishId;
	private String merchantId;

	public WishReplyDao(INetResult activity) {
		super(activity);
	}

	public void requestMyWishReply() {
		Map<String, String> params = new HashMap<>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		// Sent as is, so an unset wish id goes into the map as null.
		params.put("wishId", wishId);
		params.put("cityName", AppHolder.getInstance().location.getCityName());
		params.put("longitude", ""+ AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+ AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "wishReplyList", params,0);
	}

	//选中商家
	public void requestMerchantSelect() {
		Map<String, String> params = new HashMap<>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("wishId", wishId);
		params.put("merchantId", merchantId);
		params.put("longitude", ""+ AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+ AppHolder.getInstance().location.getLatitude());
		// Code 1 has no branch in onRequestSuccess, so nothing from this response is kept here.
		getRequestForCode(Constants.URL + "merchantSelect", params,1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode==0){
			List<Map> myWishListTemp = JsonUtil.node2pojo(result.get("wishList"), new TypeReference<List<Map>>(){});
			// Cleared before the null check, so a response without replies leaves the list empty.
			myWishList.clear();
			if(myWishListTemp!=null){
				myWishList.addAll(myWishListTemp);
			}
		}
	}

	public ArrayList<Map> getMyWishList() {
		return myWishList;
	}

	public void setMyWishList(ArrayList<Map> myWishList) {
		this.myWishList = myWishList;
	}

	public String getWishId() {
		return wishId;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
}
