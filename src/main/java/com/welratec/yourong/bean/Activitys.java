/*
 * Holds one special offer as read from a server reply: id, title, expire, love and image path,
 * each kept as text and read through getters only.
 */
package com.welratec.yourong.bean;

/**
 * A merchant's special offer (activity).
 */
public class Activitys {

	private String id;
	private String title;
	private String expire;
	private String love;
	private String image;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getExpire() {
		return expire;
	}

	public String getLove() {
		return love;
	}

	public String getImage() {
		return image;
	}
}
