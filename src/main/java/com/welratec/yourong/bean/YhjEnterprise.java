/*
 * Groups coupons under one merchant title. dataList starts empty, so a merchant read without
 * coupons gives an empty list unless a reply replaces it.
 */
package com.welratec.yourong.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchant's coupons, under the merchant's name.
 */
public class YhjEnterprise {

	private String title;
	private List<YouHuiJDetail> dataList = new ArrayList<YouHuiJDetail>();

	public String getTitle() {
		return title;
	}

	public List<YouHuiJDetail> getDataList() {
		return dataList;
	}
}
