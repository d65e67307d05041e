/*
 * Handles sign-up and password reset. Codes 0 and 2 post register and resetPassword forms, and
 * codes 1 and 3 ask for a random code for sign-up and for reset. onRequestSuccess stores success
 * and message for each code, and randomCode as well for 1 and 3, so callers read the fields of the
 * latest reply.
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
import java.util.HashMap;
import java.util.Map;

public class RegisterDao extends IDao{
	private String success, message, randomCode, id;

	public RegisterDao(INetResult activity) {
		super(activity);
	}


	public void requestRegister(String name, String password, String code) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");
		// A null name goes out as an empty string, while code is sent unchanged.
		params.put("username", name==null?"":name);
		// The password passes through MD5.GetMD5Code before sending, so the plain text never
		// enters the params; a null password becomes an unhashed empty string.
		params.put("password", password==null?"":MD5.GetMD5Code(password));
		params.put("randomCode", code);

		// The map is wrapped in RequestParams and posted, unlike the code requests, which go
		// through getRequestForCode.
		postRequest(Constants.URL + "register", new RequestParams(params), 0);
	}

	public void requestRandomCode(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);

		getRequestForCode(Constants.URL + "sendRandomCode", params, 1);
	}
	
	public void requestResetPassword(String mobile, String randomCode, String newPassword){
		Map<String, String> params = new HashMap<String, String>();
		params.put("randomCode", randomCode);
		// The new password follows the same hashing and null rule as requestRegister.
		params.put("newPassword", newPassword==null?"":MD5.GetMD5Code(newPassword));
		params.put("mobile", mobile);
		postRequest(Constants.URL + "resetPassword", new RequestParams(params), 2);
	}

	public void requestRandomCodeRP(String mobile) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		
		// Uses its own endpoint and code 3, but its reply is stored exactly as a code 1 reply:
		// success, message and randomCode.
		getRequestForCode(Constants.URL + "sendRandomCodeRP", params, 3);
	}
	

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 0){
			// Codes 0 and 2 leave randomCode as the last code request stored it.
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
		}
		else if (requestCode == 1) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			randomCode = JsonUtil.node2pojo(result.get("randomCode"), new TypeReference<String>() {});
		}
		else if(requestCode == 2){
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
		}	else if (requestCode == 3) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			randomCode = JsonUtil.node2pojo(result.get("randomCode"), new TypeReference<String>() {});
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


	/**
	 * Holds the code from the latest code 1 or code 3 reply, or null before one arrives.
	 */
	public String getRandomCode() {
		return randomCode;
	}


	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
