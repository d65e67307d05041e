package com.welratec.yourong.bean;

/**
 * A restaurant that takes orders: its id, which an order names, and its description (HTML).
 */
public class Food {

	private String id;
	private String detail;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDetail() {
		return detail;
	}
}
