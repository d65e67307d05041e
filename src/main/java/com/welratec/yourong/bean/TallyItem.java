package com.welratec.yourong.bean;

/**
 * An entry of the bill book: what, how much, the day, and its kind (state "0" income, "1"
 * expense, "2"/"3" debt).
 */
public class TallyItem {

	private String content;
	private String money;
	private String time;
	private String state;

	public String getContent() {
		return content;
	}

	public String getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	public String getState() {
		return state;
	}
}
