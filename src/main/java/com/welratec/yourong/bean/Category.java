package com.welratec.yourong.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the nearby filters (shop type, area, sort); shop types have sub-types.
 */
public class Category {

	private String id;
	private String name;
	private List<Category> subCategory = new ArrayList<>();

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<Category> getSubCategory() {
		return subCategory;
	}
}
