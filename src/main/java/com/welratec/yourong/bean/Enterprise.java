package com.welratec.yourong.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchant near the user (range in metres) with the cards it offers.
 */
public class Enterprise {

	private String id;
	private String title;
	private String image;
	private String address;
	private String range;
	private List<Card> dataList = new ArrayList<>();

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getAddress() {
		return address;
	}

	public String getRange() {
		return range;
	}

	public List<Card> getDataList() {
		return dataList;
	}
}
