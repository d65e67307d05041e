/*
 * Pages through a filtered welfare list and fetches one welfare's details or a grab result, all
 * through one reply handler keyed by request code. requestWelfare starts a search at page one with
 * an emptied list, requestNextWelfare asks for the following page, and each code 0 reply appends
 * to merchantWelfareList and recomputes hasMore. requestWelfareInfo (code 2) and
 * requestQiangResult (code 3) read welfareId and merchantId from fields set beforehand, and both
 * write welfareInfo, so it holds whichever reply came last.
 */
package com.welratec.yrhy.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.http.IDao;
import com.welratec.arad.http.INetResult;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.bean.Enterprise;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 福利列表及福利详情
 */
public class WelfareInfoDao extends IDao {
	/**
	 * Items are decoded as Enterprise beans and accumulate across pages until a new search clears
	 * them.
	 */
	private List<Enterprise> merchantWelfareList = new ArrayList<>();
	private String cityId;
	private String merchantCategory;
	private String sort;
	private String welfareId;
	private Map welfareInfo;
	private String merchantId;
	
	private String success;
	private String message;
	private String isWinning;
	
	/**
	 * Page size is kept as a string because it goes straight into the params.
	 */
	private String countPerPage = "15";
	/**
	 * 1-based page number that the next list request sends, and that each list reply compares with
	 * the reply's totalPage.
	 */
	private int currentPage = 1;
	private boolean hasMore = true;
	
	public WelfareInfoDao(INetResult activity) {
		super(activity);
	}

	/**
	 * Null cityId, merchantCategory and sort are sent as empty strings, while keywords goes under
	 * the title key as given. The list request goes to Constants.URL itself with code 0, while the
	 * detail requests append a path.
	 */
	private void requestWelfare(String cityId, int currentPage, String keywords) {
		Map<String, String> params = new HashMap<>();
		params.put("userId", "");
		params.put("cityId", cityId == null ? "" : cityId);
		params.put("merchantCategory", merchantCategory == null ? "" : merchantCategory);
		params.put("sort", sort == null ? "" : sort);
		params.put("title", keywords);
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		params.put("currentPage", "" + currentPage);
		params.put("countPerPage", countPerPage);
		getRequestForCode(Constants.URL, params, 0);
	}

	/**
	 * Clears results and resets paging before asking for page one, so a new city or keyword never
	 * mixes with earlier pages.
	 */
	public void requestWelfare(String cityId, String keywords) {
		currentPage = 1;
		merchantWelfareList.clear();
		requestWelfare(cityId, 1, keywords);
	}

	/**
	 * currentPage is advanced before the request, so with currentPage 1 this asks for page 2;
	 * isHasMore is not checked here.
	 */
	public void requestNextWelfare(String cityId, String keywords) {
		currentPage++;
		requestWelfare(cityId, currentPage, keywords);
	}
	
	/**
	 * welfareId and merchantId must be set first; the reply replaces only welfareInfo.
	 */
	public void requestWelfareInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("welfareId", welfareId);
		params.put("merchantId", merchantId);
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "welfareInfo", params, 2);
	}
	
	/**
	 * Adds the shared member id to welfareId and merchantId; the reply sets success, message,
	 * isWinning and welfareInfo.
	 */
	public void requestQiangResult() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("welfareId", welfareId);
		params.put("merchantId", merchantId);
		params.put("memberId", AppHolder.getInstance().member.get("id"));
		params.put("longitude", "" + AppHolder.getInstance().location.getLongitude());
		params.put("latitude", "" + AppHolder.getInstance().location.getLatitude());
		getRequestForCode(Constants.URL + "qiangResult", params, 3);
	}
	
	@SuppressWarnings("serial")
	@Override
	public void onRequestSuccess(JsonNode result, int requestCode) throws IOException {
		if (requestCode == 0) {
			List<Enterprise> merchantWelfareListTemp = JsonUtil.node2pojo(result.get("dataList"), new TypeReference<List<Enterprise>>() {});
			// Appends rather than replaces, so pages accumulate in the order their replies are
			// handled.
			merchantWelfareList.addAll(merchantWelfareListTemp);
			// hasMore follows each reply, so a new search pages again. For example, currentPage 2
			// with totalPage 2 gives false.
			if (currentPage >= result.get("totalPage").asInt()) {
				hasMore = false;
			} else {
				hasMore = true;
			}
		} else if (requestCode == 1) {
			
		} else if (requestCode == 2) {
			welfareInfo = JsonUtil.node2pojo(result.get("welfareInfo"), new TypeReference<Map>() {});
		} else if (requestCode == 3) {
			success = JsonUtil.node2pojo(result.get("success"), new TypeReference<String>() {});
			message = JsonUtil.node2pojo(result.get("message"), new TypeReference<String>() {});
			isWinning = JsonUtil.node2pojo(result.get("isWinning"), new TypeReference<String>() {});
			welfareInfo = JsonUtil.node2pojo(result.get("welfareInfo"), new TypeReference<Map>() {});
		}
	}

	public List<Enterprise> getMerchantWelfareList() {
		return merchantWelfareList;
	}

	public boolean isHasMore() {
		return hasMore;
	}
	
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getWelfareId() {
		return welfareId;
	}

	public void setWelfareId(String welfareId) {
		this.welfareId = welfareId;
	}

	public Map getWelfareInfo() {
		return welfareInfo;
	}

	public void setWelfareInfo(Map welfareInfo) {
		this.welfareInfo = welfareInfo;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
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

	public String getIsWinning() {
		return isWinning;
	}

	public void setIsWinning(String isWinning) {
		this.isWinning = isWinning;
	}
}
