package com.welratec.yourong.bean;

/**
 * One of the user's consumption records: where, how much, when, and what was bought.
 */
public class Order {

	private String id;
	private String title;
	private String money;
	private String time;
	private String content;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
