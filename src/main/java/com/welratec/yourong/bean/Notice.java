package com.welratec.yourong.bean;

/**
 * A notice to the member (flag "1" once read), or a recommended search keyword (title only).
 * count is the member's unread count after reading this one.
 */
public class Notice {

	private String id;
	private String title;
	private String content;
	private String time;
	private String flag;
	private int count;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public int getCount() {
		return count;
	}
}
