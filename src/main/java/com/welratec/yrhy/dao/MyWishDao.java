/*
 * Loads and deletes the member's wishes. requestMyWish sends the member id and location under code
 * 0, and its reply replaces myWishList; requestDeleteMyWish sends the id set by setWishId under
 * code 1.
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

public class MyWishDao extends IDao {
	private ArrayList<Map> myWishList = new ArrayList<Map>();
	String wishId, success, message;

	public MyWishDao(INetResult activity) {
		super(activity);
	}

	public void requestMyWish() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");

		getRequestForCode(Constants.URL + "myWish", params, 0);
	}


	/**
	 * wishId is read when this call runs, so setWishId has to come first.
	 */
	public void requestDeleteMyWish() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wishId", wishId);
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");

		getRequestForCode(Constants.URL + "deleteMyWish", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)throws IOException {
		// A code 1 reply changes nothing here; the list reflects a deletion only after
		// requestMyWish runs again.
		if (requestCode == 0) {
			List<Map> myWishListTemp = JsonUtil.node2pojo(result.get("myWishList"), new TypeReference<List<Map>>() {});

			// Emptying the list before the null check means a reply without myWishList shows no
			// wishes instead of stale ones.
			myWishList.clear();
			if (myWishListTemp != null) {
				myWishList.addAll(myWishListTemp);
			}
		}
	}

	public ArrayList<Map> getMyWishList() {
		return myWishList;
	}

	/**
	 * After this, the next reply fills the list passed in here instead of the old one.
	 */
	public void setMyWishList(ArrayList<Map> myWishList) {
		this.myWishList = myWishList;
	}

	public String getWishId() {
		return wishId;
	}

	public void setWishId(String wishId) {
		this.wishId = wishId;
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

}
