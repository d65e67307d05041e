package com.welratec.yourong.bean;

/**
 * One of the user's cards: its id among the user's cards, its card number (code), name, balance
 * (money) and kind (type, "CHUZHIKA" stored value), and whether its merchant takes messages.
 */
public class MyCard {

	private String id;
	private String code;
	private String title;
	private String money;
	private String type;
	private String isMessage;

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getType() {
		return type;
	}

	public String getIsMessage() {
		return isMessage;
	}

	public void setIsMessage(String isMessage) {
		this.isMessage = isMessage;
	}
}
