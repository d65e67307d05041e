package com.welratec.yourong.bean;

import java.util.List;

/**
 * A member's comment on a merchant: who wrote it, the stars, when, the text and the photos.
 */
public class Comment {

	private String username;
	private float star;
	private String time;
	private String content;
	private List<HomePage> imageList;

	public String getUsername() {
		return username;
	}

	public float getStar() {
		return star;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public List<HomePage> getImageList() {
		return imageList;
	}
}
