package com.welratec.yourong.bean;

/**
 * A merchant's store: name, address, phone, position (mapx longitude, mapy latitude; 0 when not
 * marked) and description, and whether the user may comment on it.
 */
public class Partner {

	private String id;
	private String title;
	private String address;
	private String tel;
	private double mapx;
	private double mapy;
	private String detail;
	private boolean enableComment;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public double getMapx() {
		return mapx;
	}

	public double getMapy() {
		return mapy;
	}

	public String getDetail() {
		return detail;
	}

	public boolean isEnableComment() {
		return enableComment;
	}
}
