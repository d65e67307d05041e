package com.welratec.yourong.bean;

import java.io.Serializable;

/**
 * A home category tile or a district: id and name, with a remote image or, for the local
 * entries, a drawable.
 */
public class HomeType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String image;
	private boolean selected;
	private int drawable;

	public HomeType() {
	}

	public HomeType(String id, String name, String image, boolean selected, int drawable) {
		this.id = id;
		this.name = name;
		this.image = image;
		this.selected = selected;
		this.drawable = drawable;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getDrawable() {
		return drawable;
	}
}
