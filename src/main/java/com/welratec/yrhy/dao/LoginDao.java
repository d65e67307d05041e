/*
 * Logs a user in and keeps the server's reply. requestLogin posts the coordinates, the username
 * and an MD5 hash of the password under request code 0, and onRequestSuccess stores the success
 * flag, the message and the member map, which the getters return.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.loopj.android.http.RequestParams;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginDao extends IDao {
	
	private ArrayList<Map> merchantList = new ArrayList<Map>();
	private Map member;
	
	private String  success;
	
	private String message;

	public LoginDao(INetResult activity) {
		super(activity);
	}

	public void requestLogin(String username, String password){
		Map<String, String> params = new HashMap<String, String>();

		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("username", username);
		// The password is sent only as its MD5 hash; a null password is sent as an empty string
		// instead of being hashed.
		params.put("password", password==null?"":MD5.GetMD5Code(password));
		
		postRequest(Constants.URL + "login", new RequestParams(params), 0);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 0){
			success = JsonUtil.node2pojo(result.get("success"),
		            new TypeReference<String>() {
		            });
			
			message = JsonUtil.node2pojo(result.get("message"),
		            new TypeReference<String>() {
		            });
			
			// The field is reassigned on each reply, so a map fetched earlier through getMember
			// does not change.
			member =  JsonUtil.node2pojo(result.get("member"),
		            new TypeReference<Map>() {
		            });
		}
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}

	public String getSuccess() {
		return success;
	}
	
	public String getMessage() {
		return message;
	}
	
	public Map getMember() {
		return member;
	}

}
