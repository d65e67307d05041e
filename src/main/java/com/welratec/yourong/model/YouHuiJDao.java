package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.YhjEnterprise;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coupons: a merchant's (code 0) and claiming them (code 1).
 */
public class YouHuiJDao extends IDao {

	private List<YhjEnterprise> yhjList = new ArrayList<YhjEnterprise>();

	public YouHuiJDao(INetResult activity) {
		super(activity);
	}

	public void requestEnterpriseYhj(String entId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "couponList");
		params.put("pid", entId);
		getRequestForCode(Constants.URL, params, 0);
	}

	/** claims each of the merchant's coupons that the user does not hold yet */
	public void receiveYhj(String entId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "receiveCoupon");
		params.put("pid", entId);
		params.put("uid", AppHolder.getInstance().user.getId());
		getRequestForCode(Constants.URL, params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode) throws IOException {
		if (methodCode == 0) {
			List<YhjEnterprise> list = JsonUtil.node2pojo(result.get("dataList"), new TypeReference<List<YhjEnterprise>>() {
			});
			yhjList.clear();
			yhjList.addAll(list);
		}
	}

	public List<YhjEnterprise> getYhjList() {
		return yhjList;
	}
}
