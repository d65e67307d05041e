/*
 * Fetches the merchants to show on a welfare map for an optional city name and merchant type,
 * together with the device's coordinates. requestWelfare sends the request with code 0, and
 * onRequestSuccess replaces merchantList with that response's "merchantList" array, which callers
 * read through getMerchantList.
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

public class WelfareMapDao extends IDao {

	private List<Map> merchantList = new ArrayList<Map>();
	private String merchantType;//商家类型
	private String cityName;//城市名称

	public WelfareMapDao(INetResult activity) {
		super(activity);
	}
	//请求服务器，获取福利地图json
	public void requestWelfare(){
		Map<String, String> params = new HashMap<String, String>();
		// Null city name and merchant type are both sent as empty strings, so both keys are always
		// present.
		params.put("cityName", cityName==null ? "" : cityName);
		params.put("merchantType",merchantType==null ? "" : merchantType);//merchantType - 商家类型
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "welfareMap", params,0);
	}
	//服务器返回的json转成集合
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode==0){
			List<Map> merchantListTemp = JsonUtil.node2pojo(result.get("merchantList"), new TypeReference<List<Map>>(){});
			// The list is cleared before the null check, so a response without merchants leaves it
			// empty instead of keeping the previous results.
			merchantList.clear();
			if(merchantListTemp!=null){
				merchantList.addAll(merchantListTemp);
			}
		}
	}

	public List<Map> getMerchantList() {
		return merchantList;
	}
	public void setMerchantList(List<Map> merchantList) {
		this.merchantList = merchantList;
	}
	public String getMerchantType() {
		return merchantType;
	}
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
