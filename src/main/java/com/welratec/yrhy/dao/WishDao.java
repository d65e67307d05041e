/*
 * Sends three wish requests, each with the device's coordinates: the wish list (code 0), the
 * member's ranking (code 1) and joining a wish (code 2). onRequestSuccess fills wishList for code
 * 0, and for code 1 it fills wishRankingList and stores wishIdsStr; a code-2 response stores
 * nothing. The member id is read from com.welratec.yrhy.AppHolder, while requestWishList takes its
 * location from the imported com.welratec.yourong.AppHolder. setWishId must be called before
 * requestWishJoin.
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

public class WishDao extends IDao {
	private String wishId;//愿望编号
	/**
	 * Filled only from a ranking response and kept as the string the server returns.
	 */
	private String wishIdsStr;
	private List<Map> wishList = new ArrayList<Map>();
	private List<Map> wishRankingList = new ArrayList<Map>();

	public WishDao(INetResult activity) {
		super(activity);
	}

	public void requestWishList(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());

		// Request code 0 sends no member id, only the coordinates.
		getRequestForCode(Constants.URL + "wishList", params,0);
	}

	public void requestWishRanking(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", com.welratec.yrhy.AppHolder.getInstance().member.get("id"));
		params.put("longitude", ""+com.welratec.yrhy.AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+com.welratec.yrhy.AppHolder.getInstance().location.getLatitude());

		getRequestForCode(Constants.URL + "wishRanking", params,1);
	}

	/**
	 * Sends the current wishId field, which may be null if setWishId was not called first.
	 */
	public void requestWishJoin(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", com.welratec.yrhy.AppHolder.getInstance().member.get("id"));
		params.put("wishId", wishId);
		params.put("longitude", ""+com.welratec.yrhy.AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+com.welratec.yrhy.AppHolder.getInstance().location.getLatitude());

		getRequestForCode(Constants.URL + "wishJoin", params,2);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {

		// Each branch clears its list before the null check, so a response without the array
		// leaves that list empty.
		if(requestCode==0){
			List<Map> wishListTemp = JsonUtil.node2pojo(result.get("wishList"), new TypeReference<List<Map>>(){});
			wishList.clear();
			if(wishListTemp!=null){
				wishList.addAll(wishListTemp);
			}
		}else if(requestCode==1){
			// The ranking response is read from the same "wishList" key as the list response, but
			// its entries go into wishRankingList.
			List<Map> wishListTemp = JsonUtil.node2pojo(result.get("wishList"), new TypeReference<List<Map>>(){});
			wishRankingList.clear();
			if(wishListTemp!=null){
				wishRankingList.addAll(wishListTemp);
			}
			// Replaced on every ranking response, even when the key is absent.
			wishIdsStr = JsonUtil.node2pojo(result.get("wishIdsStr"), new TypeReference<String>(){});
		}
	}

	public List<Map> getWishList() {
		return wishList;
	}

	public void setWishList(List<Map> wishList) {
		this.wishList = wishList;
	}
	public String getWishIdsStr() {
		return wishIdsStr;
	}
	public void setWishIdsStr(String wishIdsStr) {
		this.wishIdsStr = wishIdsStr;
	}

	public List<Map> getWishRankingList() {
		return wishRankingList;
	}

	public void setWishRankingList(List<Map> wishRankingList) {
		this.wishRankingList = wishRankingList;
	}

	public String getWishId() {
		return wishId;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
	}

}
