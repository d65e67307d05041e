/*
 * Loads the home screen data and checks whether a newer app version exists. requestAllData sends
 * the member id, city, district, coordinates and type under request code 0, and onRequestSuccess
 * then refreshes four lists and the needUpdate flag. setVersion must be called with the installed
 * version before the reply arrives, because the comparison reads the version field at that moment.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.bean.HomeType;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeDao extends IDao {
	
	
	private ArrayList<HomeType> merchantTypes = new ArrayList<HomeType>();
	private List<Map> enterpriseOrProducts = new ArrayList<Map>();
	private List<Map> merchantRecommend = new ArrayList<Map>();
	private List<Map> cityList = new ArrayList<Map>();
	
	/*检测版本更新*/
	private int version;
	/**
	 * Stays false until a reply carries a version above the local one; each reply sets it again,
	 * so an older or equal version clears it.
	 */
	private boolean needUpdate = false;
	
	public HomeDao(INetResult activity) {
		super(activity);
	}

	public void requestAllData(String cityName, String districtName, String type){
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("userId", AppHolder.getInstance().member.get("id"));
		params.put("cityName", cityName);
		params.put("districtName", districtName);
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("type", type);
		
		getRequestForCode(Constants.URL + "home", params, 0);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 0){
			/*商家类型集合*/
			List<HomeType> merchantTypesTemp = JsonUtil.node2pojo(result.get("merchantTypes"), new TypeReference<List<HomeType>>(){});
			// Each list is cleared and refilled in place, so lists taken from the getters earlier
			// show the new data; a missing key leaves that list empty.
			merchantTypes.clear();
			if(merchantTypesTemp != null)
				merchantTypes.addAll(merchantTypesTemp);
			
			List<Map> enterpriseOrProductsTemp = JsonUtil.node2pojo(result.get("enterpriseOrProducts"), new TypeReference<List<Map>>(){});
			enterpriseOrProducts.clear();
			if(enterpriseOrProductsTemp != null)
				enterpriseOrProducts.addAll(enterpriseOrProductsTemp);
			
			/*推荐商家集合*/
			List<Map> merchantRecommendTemp = JsonUtil.node2pojo(result.get("merchantRecommend"), new TypeReference<List<Map>>(){});
			merchantRecommend.clear();
			if(merchantRecommendTemp != null)
				merchantRecommend.addAll(merchantRecommendTemp);
			
			/*城市列表*/
			List<Map> cityListTemp = JsonUtil.node2pojo(result.get("cityList"), new TypeReference<List<Map>>(){});
			// A fixed 全城 entry under key NAME always heads the city list, so the list has at least
			// one entry even when the reply has no cities.
			cityList.clear();
			Map allCity = new HashMap<>();
			allCity.put("NAME", "全城");
			cityList.add(allCity);
			if(cityListTemp != null)
				cityList.addAll(cityListTemp);
			
			String serverVersion = JsonUtil.node2pojo(result.get("version"), new TypeReference<String>(){});
			// The server version arrives as a string: with "12" and version 11, needUpdate becomes
			// true, and with "11" it becomes false. Until setVersion is called, version is 0, so
			// any positive server version counts as newer. A missing or non-numeric value makes
			// Integer.valueOf throw NumberFormatException.
			if(Integer.valueOf(serverVersion) > version)
				needUpdate = true;
			else
				needUpdate = false;
		}
	}

	public ArrayList<HomeType> getMerchantTypes() {
		return merchantTypes;
	}
	
	public List<Map> getEnterpriseOrProducts() {
		return enterpriseOrProducts;
	}

	public List<Map> getMerchantRecommend() {
		return merchantRecommend;
	}

	public List<Map> getCityList() {
		return cityList;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

}
