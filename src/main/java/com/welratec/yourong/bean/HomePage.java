package com.welratec.yourong.bean;

/**
 * A picture of a banner or a strip: what it shows (title, image) and what it leads to (type, id).
 */
public class HomePage {

	private String id;
	private String type;
	private String title;
	private String image;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}
}
