package com.welratec.yourong.bean;

/**
 * An item of the points shop (what it is, the points it costs, its description), or a
 * recommended app in the same shape.
 */
public class JiFen {

	private String id;
	private String title;
	private String image;
	private int score;
	private String detail;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public int getScore() {
		return score;
	}

	public String getDetail() {
		return detail;
	}
}
