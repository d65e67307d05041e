/*
 * Loads and deletes the member's welfare entries. requestMyWelfare sends the type filter, member
 * id and location under code 0, and its reply replaces myWelfareList; requestDeleteMyWelfare sends
 * the id set by setWelfareId under code 1.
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

public class MyWelfareDao extends IDao {
	private ArrayList<Map> myWelfareList = new ArrayList<Map>();
	String welfareId, success, message;
	/**
	 * type starts as "0" and is sent as such until setType changes it.
	 */
	private String type = "0";

	public MyWelfareDao(INetResult activity) {
		super(activity);
	}

	public void requestMyWelfare() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");

		getRequestForCode(Constants.URL + "myWelfare", params, 0);
	}


	/**
	 * setWelfareId must run first; the field is read when this call runs and put in the map as it
	 * stands, even null.
	 */
	public void requestDeleteMyWelfare() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("welfareId", welfareId);
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");

		getRequestForCode(Constants.URL + "deleteMyWelfare", params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)throws IOException {
		// Only code 0 replies change state, so the list shows a deletion only after
		// requestMyWelfare runs again.
		if (requestCode == 0) {
			List<Map> myWelfareListTemp = JsonUtil.node2pojo(result.get("myWelfareList"), new TypeReference<List<Map>>() {});

			// Clearing before the null check leaves an empty list when the reply has no
			// myWelfareList.
			myWelfareList.clear();
			if (myWelfareListTemp != null) {
				myWelfareList.addAll(myWelfareListTemp);
			}
		}
	}

	public ArrayList<Map> getMyWelfareList() {
		return myWelfareList;
	}

	public void setMyWelfareList(ArrayList<Map> myWelfareList) {
		this.myWelfareList = myWelfareList;
	}


	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getWelfareId() {
		return welfareId;
	}

	public void setWelfareId(String welfareId) {
		this.welfareId = welfareId;
	}

}
