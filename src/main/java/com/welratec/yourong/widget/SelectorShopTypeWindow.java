/*
 * Turns the shop types held in AppHolder into the popup's nested items each time updateData runs;
 * the area and sort windows reuse items for their own lists.
 */
package com.welratec.yourong.widget;

import android.content.Context;

import com.welratec.arad.widget.compoundselector.SelectorPopUpWindow;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop-type filter: the types the server last gave and their sub-types.
 */
public class SelectorShopTypeWindow extends SelectorPopUpWindow {

	public SelectorShopTypeWindow(Context context) {
		super(context);
	}

	public void updateData() {
		setItems(items(AppHolder.getInstance().shopType));
	}

	/**
	 * Recurses into each category's sub-categories, so the item tree is as deep as the category
	 * tree; an empty list gives an empty item list.
	 */
	static List<Item> items(List<Category> categories) {
		List<Item> items = new ArrayList<>();
		for (Category category : categories) {
			items.add(new Item(category.getId(), category.getName(), items(category.getSubCategory())));
		}
		return items;
	}
}
