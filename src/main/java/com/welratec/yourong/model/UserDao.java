/*
 * Handles account requests: login, register, phone verification code, password change and profile
 * updates. Responses update shared state: login and updateUserInfo replace the global user in
 * AppHolder with the parsed response. register keeps the returned id and obtainCode keeps
 * randomCode, and both are read through getters. updateUserInfo relies on the user that login put
 * in AppHolder.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.utils.Constants;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UserDao extends IDao {

	private String id;

	private String randomCode;

	public UserDao(INetResult activity) {
		super(activity);
	}

	public void login(String name, String password) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("act", "plogin");
		params.put("username", name == null ? "" : name);
		// A null name or password becomes an empty string. Only a non-null password is passed
		// through MD5.GetMD5Code, so the empty value goes as it is.
		params.put("password", password == null ? "" : MD5.GetMD5Code(password));
		params.put("state", "2");

		postRequest(Constants.URL, new RequestParams(params), 0);
	}
	
	/**
	 * 更新用户信息
	 * 
	 * @param photo
	 * @param sex
	 * @param birth
	 */
	public void updateUserInfo(InputStream photo, String sex, String birth,
			String name) {
		RequestParams ajaxParams = new RequestParams();
		// The content encoding is set only when a photo is attached, and that photo goes as the
		// image part named photo.jpg.
		if (photo != null) {
			ajaxParams.setContentEncoding("UTF-8");
		}
		ajaxParams.put("act", "updateUserInfo");
		ajaxParams.put("id", AppHolder.getInstance().user.getId());
		if (photo != null) {
			ajaxParams.put("image", photo, "photo.jpg");
		}
		// Each optional field is sent only if it is non-null, so null means leave it out.
		if (sex != null) {
			ajaxParams.put("sex", sex);
		}
		if (birth != null) {
			ajaxParams.put("birth", birth);
		}
		if (name != null) {
			ajaxParams.put("realname", name);
		}
		postRequest(Constants.URL, ajaxParams, 1);
	}

	public void completeUserInfo(String id, String sex, String birth,
			String name, String email, String edu, String job, String wage,
			String hobby, String event, String address, String card) {
		RequestParams ajaxParams = new RequestParams();
		ajaxParams.put("act", "updateUser");
		// Uses the id argument rather than the AppHolder user, so this request does not need a
		// logged-in user.
		ajaxParams.put("id", id);
		if (sex != null) {
			ajaxParams.put("sex", sex);
		}
		if (birth != null) {
			ajaxParams.put("birth", birth);
		}
		if (name != null) {
			ajaxParams.put("name", name);
		}
		if (email != null) {
			ajaxParams.put("email", email);
		}
		if (edu != null) {
			ajaxParams.put("edu", edu);
		}
		if (job != null) {
			ajaxParams.put("job", job);
		}
		// Several argument names differ from the keys sent: wage goes as salary, hobby as
		// interest, event as events and card as photocard.
		if (wage != null) {
			ajaxParams.put("salary", wage);
		}
		if (hobby != null) {
			ajaxParams.put("interest", hobby);
		}
		if (event != null) {
			ajaxParams.put("events", event);
		}
		if (address != null) {
			ajaxParams.put("address", address);
		}
		if (card != null) {
			ajaxParams.put("photocard", card);
		}
		postRequest(Constants.URL + "&act=updateUser", ajaxParams, 5);
	}

	public void register(String name, String password, String code) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("act", "register");
		params.put("username", name == null ? "" : name);
		params.put("password", password == null ? "" : MD5.GetMD5Code(password));
		// The code is sent as passed, with no null check, unlike name and password.
		params.put("randomCode", code);
		postRequest(Constants.URL, new RequestParams(params), 2);
	}

	public String getId() {
		return id;
	}

	public String getRandomCode() {
		return randomCode;
	}

	/**
	 * 获取验证码
	 * 
	 * @param phone
	 */
	public void obtainCode(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "userSendRandomCode");
		params.put("mobilePhone", phone);
		getRequestForCode(Constants.URL, params, 3);
	}

	/**
	 * 修改密码
	 * 
	 * @param phone
	 * @param passw
	 * @param code 短信验证码
	 */
	public void resetPassWord(String phone, String passw, String code) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "updatePwd");
		params.put("npwd", passw);
		// The phone number is sent as id, and the new password goes as given, not through
		// MD5.GetMD5Code as in login and register.
		params.put("id", phone);
		params.put("state", "3");
		params.put("randomCode", code);
		getRequestForCode(Constants.URL, params, 4);
	}
	
	/**
	 * 重置密码
	 * @param phone
	 * @param newPwd
	 */
	public void resetPassWordNew(String phone,String newPwd) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "resetPassWord");
		params.put("newPwd", newPwd);
		params.put("phone", phone);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0) {
			AppHolder.getInstance().user = JsonUtil.node2pojo(result, User.class);
		} else if(methodCode == 1){
			// Codes 0 and 1 both replace the global user with the whole response, so after an
			// update the user holds only what that response carries.
			AppHolder.getInstance().user = JsonUtil.node2pojo(result, User.class);
		}else if (methodCode == 2) {
			id = result.get("id").asText();
		} else if (methodCode == 3) {
			// Uses path rather than get, so a missing randomCode yields an empty string instead of
			// a null node.
			randomCode = result.path("randomCode").asText();
		}
	}

}
