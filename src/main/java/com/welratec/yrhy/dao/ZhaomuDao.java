/*
 * Submits a contact form to the "addUserInfo" endpoint and keeps the server's reply. The caller
 * sets each contact field through its setter, then calls requestSaveZhaomuInfo, which sends the
 * values under the parameter keys name, phone, qq, weixin, email, address and type with request
 * code 0. onRequestSuccess then stores the response's "message" and "state" values, which callers
 * read through getMessage and getSuccess.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ZhaomuDao extends IDao {
	private String zhaomu_name;
	private String zhaomu_dianhua;
	private String zhaomu_qq;
	private String zhaomu_weixin;
	private String zhaomu_youxiang;
	private String zhaomu_dizhi;
	private String zhaomu_type;
	private String message;
	/**
	 * Filled from the response's "state" key, not a "success" key, and held as a string.
	 */
	private String success;

	public ZhaomuDao(INetResult activity) {
		super(activity);
	}

	/**
	 * No field is checked or replaced here, so any field left unset is put into the map as null.
	 */
	public void requestSaveZhaomuInfo(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", zhaomu_name);//姓名
		params.put("phone", zhaomu_dianhua);//电话
		params.put("qq", zhaomu_qq);//QQ
		params.put("weixin", zhaomu_weixin);//微信
		params.put("email", zhaomu_youxiang);//邮箱
		params.put("address", zhaomu_dizhi);//地址
		params.put("type",zhaomu_type);

		// Unlike the other requests in this package, no member id or coordinates are added.
		getRequestForCode(Constants.URL + "addUserInfo", params,0);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {

		if(requestCode==0){
			// Both values are overwritten on every response, even when a key is absent from it.
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>(){});
			success = JsonUtil.node2pojo(result.get("state"), new TypeReference<String>(){});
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

	public String getZhaomu_name() {
		return zhaomu_name;
	}

	public void setZhaomu_name(String zhaomu_name) {
		this.zhaomu_name = zhaomu_name;
	}

	public String getZhaomu_dianhua() {
		return zhaomu_dianhua;
	}

	public void setZhaomu_dianhua(String zhaomu_dianhua) {
		this.zhaomu_dianhua = zhaomu_dianhua;
	}

	public String getZhaomu_qq() {
		return zhaomu_qq;
	}

	public void setZhaomu_qq(String zhaomu_qq) {
		this.zhaomu_qq = zhaomu_qq;
	}

	public String getZhaomu_weixin() {
		return zhaomu_weixin;
	}

	public void setZhaomu_weixin(String zhaomu_weixin) {
		this.zhaomu_weixin = zhaomu_weixin;
	}

	public String getZhaomu_youxiang() {
		return zhaomu_youxiang;
	}

	public void setZhaomu_youxiang(String zhaomu_youxiang) {
		this.zhaomu_youxiang = zhaomu_youxiang;
	}

	public String getZhaomu_dizhi() {
		return zhaomu_dizhi;
	}

	public void setZhaomu_dizhi(String zhaomu_dizhi) {
		this.zhaomu_dizhi = zhaomu_dizhi;
	}

	public String getZhaomu_type() {
		return zhaomu_type;
	}

	public void setZhaomu_type(String zhaomu_type) {
		this.zhaomu_type = zhaomu_type;
	}
}
