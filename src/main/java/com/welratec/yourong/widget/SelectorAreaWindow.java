package com.welratec.yourong.widget;

import android.content.Context;

import com.welratec.arad.widget.compoundselector.SelectorPopUpWindow;
import com.welratec.yourong.AppHolder;

/**
 * The area filter: the districts of the city the server last gave.
 */
public class SelectorAreaWindow extends SelectorPopUpWindow {

	public SelectorAreaWindow(Context context) {
		super(context);
	}

	public void updateData() {
		setItems(SelectorShopTypeWindow.items(AppHolder.getInstance().area));
	}
}
