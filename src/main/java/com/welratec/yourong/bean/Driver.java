package com.welratec.yourong.bean;

/**
 * A service of the "more" list: its name, description and telephone.
 */
public class Driver {

	private String id;
	private String title;
	private String summary;
	private String tel;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getTel() {
		return tel;
	}
}
