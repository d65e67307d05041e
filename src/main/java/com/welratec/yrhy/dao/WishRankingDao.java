/*
 * Handles the wish ranking and joining a wish, using the same endpoints as WishDao but its own
 * request codes and fields. requestWishRanking now uses code 0 and requestWishJoin uses code 1,
 * and the overriding onRequestSuccess handles code 0 only, filling this class's own wishList and
 * wishIdsStr. Because the getters and setters here are overrides, callers of this class always see
 * these fields rather than those of WishDao.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishRankingDao extends WishDao {

	/**
	 * These private fields hide the ones of the same name in WishDao; the overriding accessors and
	 * request methods here use only these copies.
	 */
	private List<Map> wishList = new ArrayList<Map>();
	private String wishIdsStr;
	private String wishId;//愿望编号

	public WishRankingDao(INetResult activity) {
		super(activity);
	}

	public void requestWishRanking() {
		Map<String, String> params = new HashMap<>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+ AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+ AppHolder.getInstance().location.getLatitude());
		// Code 0 here means the ranking, whereas in WishDao code 0 is the wish list and the
		// ranking is code 1.
		getRequestForCode(Constants.URL + "wishRanking", params,0);
	}

	//参与愿望
	public void requestWishJoin() {
		Map<String, String> params = new HashMap<>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("wishId", wishId);
		params.put("longitude", ""+ AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+ AppHolder.getInstance().location.getLatitude());
		// Uses code 1, which has no branch in onRequestSuccess, so a join response stores nothing;
		// wishId must be set first through setWishId.
		getRequestForCode(Constants.URL + "wishJoin", params,1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode==0){
			List<Map> wishListTemp = JsonUtil.node2pojo(result.get("wishList"), new TypeReference<List<Map>>(){});
			// Cleared before the null check, so a response without the array leaves the list
			// empty.
			wishList.clear();
			if(wishListTemp!=null){
				wishList.addAll(wishListTemp);
			}
			wishIdsStr = JsonUtil.node2pojo(result.get("wishIdsStr"), new TypeReference<String>(){});
		}
	}

	public String getWishIdsStr() {
		return wishIdsStr;
	}

	public void setWishIdsStr(String wishIdsStr) {
		this.wishIdsStr = wishIdsStr;
	}



	public List<Map> getWishList() {
		return wishList;
	}

	public void setWishList(List<Map> wishList) {
		this.wishList = wishList;
	}

	public String getWishId() {
		return wishId;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}
}
