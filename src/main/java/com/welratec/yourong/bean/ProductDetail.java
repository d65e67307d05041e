/*
 * Holds one product as read from a reply. imageList starts as an empty list, so it is not null
 * unless a reply replaces it.
 */
package com.welratec.yourong.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchant's product: its name, stars, description (HTML) and pictures.
 */
public class ProductDetail {

	private String title;
	private float star;
	private String androidDetail;
	private List<HomePage> imageList = new ArrayList<HomePage>();

	public String getTitle() {
		return title;
	}

	public float getStar() {
		return star;
	}

	public String getAndroidDetail() {
		return androidDetail;
	}

	public List<HomePage> getImageList() {
		return imageList;
	}
}
