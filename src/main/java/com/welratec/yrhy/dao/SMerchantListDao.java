/*
 * Loads a paged, filtered merchant list and the filter options for it, through two request codes
 * of the inherited getRequestForCode. Callers set category, sort and keyword, then call
 * requestNewMerchantList for page one or requestNextPageMerchantList for later pages. Each code 0
 * reply appends to merchantList, copies the echoed filters and page number back into the fields,
 * and recomputes hasMore. requestScreens uses code 1, and its reply writes the filter choices into
 * the shared AppHolder lists shopType, area and sort, not into this object.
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

/***
 * 商家列表
 *
 */
public class SMerchantListDao extends IDao {
	/**
	 * Accumulates merchants across pages; only requestNewMerchantList clears it, and
	 * getMerchantList hands out this same list object.
	 */
	private List<Map> merchantList = new ArrayList<>();
	private List<Map> citysList = new ArrayList<>();
	private List<Map> sortsList = new ArrayList<>();
	private List<Map> categoryList = new ArrayList<>();
	
	private String category;
	private String sort;
	private String city;
	private String keyword;
	/**
	 * Sent as a request parameter but never updated from a reply; hasMore is computed from the
	 * reply's own totalNumberOfPages instead.
	 */
	private int totalNumberOfPages;
	/**
	 * Page size sent with every list request, 15 unless changed here.
	 */
	private int countPerPage = 15;
	/**
	 * 1-based page number: reset to 1 for a new list, incremented for the next page, then replaced
	 * by the page the server echoes back.
	 */
	private int currentPage = 1;
	/**
	 * Starts true so the first page may be requested, and is recomputed after each list reply.
	 */
	private boolean hasMore = true;

	public SMerchantListDao(INetResult activity) {
		super(activity);
	}

	/**
	 * Builds the query from the shared member id and location plus this object's filter fields and
	 * paging counters, and sends it with code 0 so the reply is handled as a merchant page. The
	 * cityName parameter comes from the shared location, not from the city field.
	 */
	public void requestMerchantList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("category", category);
		params.put("sort", sort);
		params.put("cityName", AppHolder.getInstance().location.getCityName());
		params.put("keyword", keyword);
		params.put("totalNumberOfPages", totalNumberOfPages + "");
		params.put("currentPage", currentPage + "");
		params.put("countPerPage", countPerPage + "");
		getRequestForCode(Constants.URL + "merchantList", params, 0);
	}
	
	/**
	 * Resets paging and clears the accumulated list before asking for page one, so results from an
	 * earlier filter are not mixed in.
	 */
	public void requestNewMerchantList() {
		currentPage = 1;
		merchantList.clear();
		requestMerchantList();
	}
	
	/**
	 * The page is advanced before the request, so with currentPage 2 this asks for page 3; hasMore
	 * is not consulted here.
	 */
	public void requestNextPageMerchantList() {
		currentPage++;
		requestMerchantList();
	}
	
	//请求筛选参数
	public void requestScreens() {
		// Code 1 marks the reply as filter options, which are handled apart from merchant pages.
		Map<String, String> params = new HashMap<String, String>();
		params.put("api", "screening");
		getRequestForCode(Constants.URL, params, 1);
	}
	
	@SuppressWarnings("serial")
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		// Code 0 appends the page, then takes back the filters and page number the server applied,
		// so the next page request reuses them.
		if (requestCode == 0) {
			List<Map> merchantListTemp = JsonUtil.node2pojo(result.get("merchantList"), new TypeReference<List<Map>>() {});
			merchantList.addAll(merchantListTemp);
			
			category = JsonUtil.node2pojo(result.get("category"), new TypeReference<String>() {});
			sort = JsonUtil.node2pojo(result.get("sort"), new TypeReference<String>() {});
			city = JsonUtil.node2pojo(result.get("city"), new TypeReference<String>() {});
			keyword = JsonUtil.node2pojo(result.get("keywords"), new TypeReference<String>() {});
			// The page arrives as a JSON string and is parsed with Integer.valueOf, so currentPage
			// becomes the server's value before the next increment.
			currentPage = Integer.valueOf(JsonUtil.node2pojo(result.get("currentPage"), new TypeReference<String>() {}));
			
			// Example: currentPage 3 with totalNumberOfPages 3 gives hasMore false; with
			// totalNumberOfPages 4 it gives true.
			if (currentPage >= result.get("totalNumberOfPages").asInt()) {
				hasMore = false;
			} else {
				hasMore = true;
			}
			
		} else if (requestCode == 1) {
			// Each filter list replaces its AppHolder list only when present in the reply; a
			// missing key leaves the earlier list as it was.
			List<Category> categorysTemp = JsonUtil.node2pojo(result.get("categorys"), new TypeReference<List<Category>>() {});
			if (categorysTemp != null) {
				AppHolder.getInstance().shopType.clear();
				AppHolder.getInstance().shopType.addAll(categorysTemp);
			}
			
			List<Category> citysTemp = JsonUtil.node2pojo(result.get("citys"), new TypeReference<List<Category>>() {});
			if (citysTemp != null) {
				AppHolder.getInstance().area.clear();
				AppHolder.getInstance().area.addAll(citysTemp);
			}
			
			List<Category> sortsTemp = JsonUtil.node2pojo(result.get("sorts"), new TypeReference<List<Category>>() {});
			if (sortsTemp != null) {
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
	
	
}
