/*
 * Saves the member's name, sex and birthday to the server and, when the server reports success,
 * copies them into the member map on AppHolder. Callers set the three fields, call
 * requestSaveMemberInfo, then read success and message once the reply arrives.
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
import java.util.Map;

public class PersonalInformationDao extends IDao {
	private ArrayList<Map> merchantList = new ArrayList<Map>();
	private String memberName, memberSex, memberBirthday, success, message;

	public PersonalInformationDao(INetResult activity) {
		super(activity);
	}

	public void requestSaveMemberInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");
		// Values go out as set; a field never set is put in the map as null.
		params.put("memberName", memberName);
		params.put("memberSex", memberSex);
		params.put("memberBirthday", memberBirthday);

		getRequestForCode(Constants.URL + "saveMemberInfo", params, 0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if (requestCode == 0) {
			
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			
			// The copy uses the fields as they are when the reply arrives, so a setter called
			// between request and reply would store a value the server never saw. A null success
			// or any value but "1" leaves the member map untouched.
			if ("1".equals(success)) {
				// The map keys differ from the request names: memberName goes to "name", memberSex
				// to "gender", memberBirthday to "birthday".
				AppHolder.getInstance().member.put("name", memberName);
				AppHolder.getInstance().member.put("gender", memberSex);
				AppHolder.getInstance().member.put("birthday", memberBirthday);
			}

		}
	}

	public ArrayList<Map> getMerchantList() {
		return merchantList;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getMemberSex() {
		return memberSex;
	}

	public void setMemberSex(String memberSex) {
		this.memberSex = memberSex;
	}

	public String getMemberBirthday() {
		return memberBirthday;
	}

	public void setMemberBirthday(String memberBirthday) {
		this.memberBirthday = memberBirthday;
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
