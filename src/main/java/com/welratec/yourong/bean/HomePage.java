package com.welratec.yourong.bean;

/**
 * A picture of a banner or a strip: what it shows (title, image) and what it leads to (type, id);
 * a dish of a menu also has its price.
 */
public class HomePage {

	private String id;
	private String type;
	private String title;
	private String image;
	private double price;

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

	public double getPrice() {
		return price;
	}
}
