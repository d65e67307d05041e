/*
 * Fetches the merchant type list for the current user's id and location under request code 0 and
 * keeps it for getMerchantTypeList.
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

public class MerchantTypeListDao extends IDao {
	private List<Map> merchantTypeList = new ArrayList<Map>();
	public MerchantTypeListDao(INetResult activity) {
		super(activity);
	}

	public void requestAllType(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", AppHolder.getInstance().user.getId());
		params.put("longitude", AppHolder.getInstance().location.getLongitude()+"");
		params.put("latitude", AppHolder.getInstance().location.getLatitude()+"");
		
		getRequestForCode(Constants.URL + "merchantTypeList", params, 0);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode == 0){
			List<Map> merchantTypeListTemp = JsonUtil.node2pojo(result.get("merchantTypeList"), new TypeReference<List<Map>>() {});
			// The old list is cleared only when the reply parses to a list, so a reply without
			// merchantTypeList keeps the previous types.
			if (merchantTypeListTemp != null) {
				merchantTypeList.clear();
				merchantTypeList.addAll(merchantTypeListTemp);
			}
		}
	}



	/**
	 * Returns the live list, whose contents change in place when a later reply arrives.
	 */
	public List<Map> getMerchantTypeList() {
		return merchantTypeList;
	}
}
