/*
 * Pages through a merchant list for one welfare id, filtered by category, sort, city and keyword,
 * and loads the filter options. requestNewMerchantList starts at page 1 and
 * requestNextPageMerchantList asks for the next page. Both go through requestLingQvDianList under
 * request code 0, whose reply appends merchants, adopts the server's filter values and page
 * number, and recomputes hasMore. requestScreens uses code 1, and its reply replaces the category,
 * city and sort lists held by AppHolder. The welfare id and filters must be set before a request,
 * since the current field values are what gets sent.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.bean.Category;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LingQvDianListDao extends IDao {
	
	private String welfareId;
	private List<Map> merchantList = new ArrayList<Map>();
	
	private String category;
	private String sort;
	private String city;
	private String keyword;
	
	private int totalNumberOfPages;
	/**
	 * Page size, sent as a string on every list request.
	 */
	private String countPerPage = "15";
	private int currentPage = 1;
	/**
	 * Starts true so the first page can be requested; after that it reflects the last reply.
	 */
	private boolean hasMore = true;
	
	/**
	 * These three lists change only through their setters; the code-1 reply fills AppHolder's
	 * lists instead.
	 */
	private List<Map> citysList = new ArrayList<Map>();
	private List<Map> sortsList = new ArrayList<Map>();
	private List<Map> categoryList = new ArrayList<Map>();

	public LingQvDianListDao(INetResult activity) {
		super(activity);
	}

	public void requestLingQvDianList(){
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("welfareId", welfareId);
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		
		params.put("category", category);
		params.put("sort", sort);
		// An empty or null city falls back to the city name of the current location.
		params.put("cityName", city == null || city.isEmpty() ? AppHolder.getInstance().location.getCityName() : city);
		params.put("keyword", keyword);
		// Sends the stored field, which the reply does not update; the reply's own total is read
		// only to compute hasMore.
		params.put("totalNumberOfPages", "" + totalNumberOfPages);
		params.put("currentPage", "" + currentPage);
		params.put("countPerPage", countPerPage);
		
		getRequestForCode(Constants.URL + "lingQvDianList", params, 0);
	}
	
	public void requestNewMerchantList(){
		// Resetting the page and clearing the list before the call keeps results from an earlier
		// filter out of the new list.
		currentPage = 1; 
		merchantList.clear();
		requestLingQvDianList();
	}
	
	public void requestNextPageMerchantList(){
		// The page is advanced before sending; the reply then overwrites currentPage with the page
		// the server reports.
		currentPage ++;
		requestLingQvDianList();
	}
	
	public void requestScreens(){
		Map<String, String> params = new HashMap<String, String>();
		
		// Sends no parameters to the base URL itself; code 1 routes the reply to the filter-option
		// branch.
		getRequestForCode(Constants.URL, params, 1);
	}
	
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if(requestCode == 0){
			List<Map> merchantListTemp = JsonUtil.node2pojo(result.get("merchantList"), new TypeReference<List<Map>>(){});
			if(result.path("currentPage").asInt() == 1) merchantList.clear(); // a first page starts the list anew
			if(merchantListTemp != null){
				merchantList.addAll(merchantListTemp);
			}
			
			category = JsonUtil.node2pojo(result.get("category"), new TypeReference<String>(){});
			sort = JsonUtil.node2pojo(result.get("sort"), new TypeReference<String>(){});
			city = JsonUtil.node2pojo(result.get("city"), new TypeReference<String>(){});
			// The reply key is "keywords", while the request sends "keyword".
			keyword = JsonUtil.node2pojo(result.get("keywords"), new TypeReference<String>(){});
			currentPage = Integer.valueOf(JsonUtil.node2pojo(result.get("currentPage"), new TypeReference<String>(){}));
			
			// For example, page 2 of 3 keeps hasMore true, while page 3 of 3, or any page past the
			// total, sets it false.
			if(currentPage >= result.get("totalNumberOfPages").asInt()){
				hasMore = false;
			}else{
				hasMore = true;
			}
		}else if(requestCode == 1){
			List<Category> categorysTemp = JsonUtil.node2pojo(result.get("categorys"), new TypeReference<List<Category>>(){});
			// Each shared list is replaced only when its key is present, so a partial reply keeps
			// the previous options for the keys it lacks.
			if(categorysTemp != null){
				AppHolder.getInstance().shopType.clear();
				AppHolder.getInstance().shopType.addAll(categorysTemp);
			}
				
			List<Category> citysTemp = JsonUtil.node2pojo(result.get("citys"), new TypeReference<List<Category>>(){});
			if(citysTemp != null){
				AppHolder.getInstance().area.clear();
				AppHolder.getInstance().area.addAll(citysTemp);
			}
			
			List<Category> sortsTemp = JsonUtil.node2pojo(result.get("sorts"), new TypeReference<List<Category>>(){});
			if(sortsTemp != null){
				AppHolder.getInstance().sort.clear();
				AppHolder.getInstance().sort.addAll(sortsTemp);
			}
				
		}
	}

	public List<Map> getMerchantList() {
		return merchantList;
	}
	
	public List<Map> getCategoryList() {
		return categoryList;
	}
	
	public List<Map> getSortsList() {
		return sortsList;
	}

	public List<Map> getCitysList() {
		return citysList;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setCity(String city) {
		this.city = city;
	}
	
	/**
	 * Replaces the list object, so later replies append to the list passed in here.
	 */
	public void setMerchantList(List<Map> merchantList) {
		this.merchantList = merchantList;
	}
	
	public void setCitysList(List<Map> citysList) {
		this.citysList = citysList;
	}
	
	public void setSortsList(List<Map> sortsList) {
		this.sortsList = sortsList;
	}
	
	public void setCategoryList(List<Map> categoryList) {
		this.categoryList = categoryList;
	}

	public String getCategory() {
		return category;
	}

	public String getSort() {
		return sort;
	}

	public String getCity() {
		return city;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getTotalNumberOfPages() {
		return totalNumberOfPages;
	}

	public void setTotalNumberOfPages(int totalNumberOfPages) {
		this.totalNumberOfPages = totalNumberOfPages;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public String getWelfareId() {
		return welfareId;
	}

	public void setWelfareId(String welfareId) {
		this.welfareId = welfareId;
	}
	
}
