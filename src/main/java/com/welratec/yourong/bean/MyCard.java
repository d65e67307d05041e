package com.welratec.yourong.bean;

/**
 * A card of the member's: one photographed and stored (title, number, remark, both sides).
 */
public class MyCard {

	private String id;
	private String title;
	private String code;
	private String remark;
	private String front;
	private String side;
	private int top;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
	}

	public String getRemark() {
		return remark;
	}

	public String getFront() {
		return front;
	}

	public String getSide() {
		return side;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
