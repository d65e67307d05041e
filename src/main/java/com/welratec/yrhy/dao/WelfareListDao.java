/*
 * Fetches merchant welfare entries page by page for the current location and an optional merchant
 * type, and keeps every page it has loaded in one list. requestNewMerchantList resets to page 1
 * and empties the list, while requestNextPageMerchantList moves to the next page; both send the
 * same request through requestWelfare. When a request-code-0 response arrives, onRequestSuccess
 * appends that page's entries, sets hasMore from the server's page count, and replaces the
 * merchant type list. Callers read the lists and hasMore through the getters once onRequestSuccess
 * has run.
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
import java.util.List;
import java.util.Map;

/**
 * 福利列表数据类
 * 数据类：请求数据，存储并获取
 */
public class WelfareListDao extends IDao {

	/**
	 * Sent to the server as-is, so each request asks for 6 entries per page unless setCountPerPage
	 * changes it.
	 */
	private String countPerPage="6";
	private int currentPage=1;
	/**
	 * Sent with every request, but onRequestSuccess reads the server's page count without storing
	 * it here, so this value changes only through the setter.
	 */
	private int totalNumberOfPages;
	private List<Map> merchantWelfareList = new ArrayList<Map>();
	private List<Map> merchantTypeList = new ArrayList<Map>();
	/**
	 * Starts true before any response; after that only onRequestSuccess and the setter change it.
	 */
	private boolean hasMore = true;//是否有更多
	private String merchantType;//商家类型

	public WelfareListDao(INetResult activity) {
		super(activity);
	}
	//请求服务器，获取福利列表json
	public void requestWelfare(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityName", AppHolder.getInstance().location.getCityName());
		params.put("countyName", AppHolder.getInstance().location.getCountyName());
		params.put("longitude", ""+AppHolder.getInstance().location.getLongitude());
		params.put("latitude", ""+AppHolder.getInstance().location.getLatitude());
		params.put("totalNumberOfPages", ""+totalNumberOfPages);
		params.put("currentPage", ""+currentPage);//currentPage - 当前请求页
		params.put("countPerPage", countPerPage);//countPerPage - 每页展现的条数
		// A null merchant type is sent as an empty string rather than leaving the key out.
		params.put("merchantType",merchantType == null ? "" : merchantType);//merchantType - 商家类型
		getRequestForCode(Constants.URL + "welfareList", params,0);
	}
	public void requestNewMerchantList(){
		// The page and the list are reset before the request so the first-page entries are not
		// appended after the entries already loaded.
		currentPage=1;
		merchantWelfareList.clear();
		requestWelfare();
	}
	public void requestNextPageMerchantList(){
		// The page number is raised before the request, and onRequestSuccess compares this raised
		// value with the server's page count.
		currentPage++;
		requestWelfare();
	}
	//服务器返回的json转成集合
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode)
			throws IOException {
		if(requestCode==0){


			// Entries are appended, never replaced, so the list grows with each page loaded until
			// requestNewMerchantList clears it.
			List<Map> merchantWelfareListTemp = JsonUtil.node2pojo(result.get("merchantWelfareList"), new TypeReference<List<Map>>(){});
			merchantWelfareList.addAll(merchantWelfareListTemp);
			// For example, with a server total of 3 pages, loading page 2 leaves hasMore true and
			// loading page 3 sets it false.
			if(currentPage>=result.get("totalNumberOfPages").asInt()){
				hasMore=false;
			}else{
				hasMore=true;
			}

			List<Map> merchantTypeListTemp = JsonUtil.node2pojo(result.get("merchantTypeList"), new TypeReference<List<Map>>(){});
			// Unlike the welfare entries, the type list is replaced on every response, and it
			// stays empty if the response gives none.
			merchantTypeList.clear();
			if(merchantTypeListTemp!=null){
				merchantTypeList.addAll(merchantTypeListTemp);
			}
		}
		
	}
	public List<Map> getMerchantWelfareList() {
		return merchantWelfareList;
	}
	public int getTotalNumberOfPages() {
		return totalNumberOfPages;
	}
	public void setTotalNumberOfPages(int totalNumberOfPages) {
		this.totalNumberOfPages = totalNumberOfPages;
	}
	public String getCountPerPage() {
		return countPerPage;
	}
	public void setCountPerPage(String countPerPage) {
		this.countPerPage = countPerPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public String getMerchantType() {
		return merchantType;
	}
	public void setMerchantType(String merchantType) {
		this.merchantType = merchantType;
	}
	public List<Map> getMerchantTypeList() {
		return merchantTypeList;
	}
	public void setMerchantTypeList(List<Map> merchantTypeList) {
		this.merchantTypeList = merchantTypeList;
	}
	public boolean isHasMore() {
		return hasMore;
	}
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}




}
