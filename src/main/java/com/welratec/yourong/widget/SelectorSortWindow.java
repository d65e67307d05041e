package com.welratec.yourong.widget;

import android.content.Context;

import com.welratec.arad.widget.compoundselector.SelectorPopUpWindow;
import com.welratec.yourong.AppHolder;

/**
 * The sort filter: the orders the server last gave.
 */
public class SelectorSortWindow extends SelectorPopUpWindow {

	public SelectorSortWindow(Context context) {
		super(context);
	}

	public void updateData() {
		setItems(SelectorShopTypeWindow.items(AppHolder.getInstance().sort));
	}
}
