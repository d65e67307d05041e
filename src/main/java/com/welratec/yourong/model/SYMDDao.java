/*
 * Queries partners by card id or by coupon id and keeps the latest result in symdList. Both
 * requests parse the same "list" field into Partner objects, so the two queries share one list.
 */
package com.welratec.yourong.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SYMDDao extends IDao {

	private List<Partner> symdList = new ArrayList<Partner>();

	public SYMDDao(INetResult activity) {
		super(activity);
	}

	public void queryAllPartner(String cardId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "queryAllPartner");
		params.put("cardId", cardId);
		getRequestForCode(Constants.URL, params, 0);
	}
	
	public void queryAllCoupon(String couponId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("act", "queryAllCoupon");
		params.put("couponId", couponId);
		getRequestForCode(Constants.URL, params, 1);
	}

	@Override
	public void onRequestSuccess(JsonNode result, int methodCode)
			throws IOException {
		if (methodCode == 0 || methodCode == 1) {
			List<Partner> list = JsonUtil.node2pojo(result.get("list"),
					new TypeReference<List<Partner>>() {
					});
			// Clears before adding, so the list holds only the last response, whichever query it
			// came from. If both are in flight at once, the later arrival wins.
			symdList.clear();
			symdList.addAll(list);
		}
	}

	public List<Partner> getSymdList() {
		return symdList;
	}
}
