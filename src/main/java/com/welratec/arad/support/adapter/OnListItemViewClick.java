package com.welratec.arad.support.adapter;

import android.view.View;

/**
 * Told by a list adapter when a view inside one of its rows is clicked.
 */
public interface OnListItemViewClick {

	void onListItemViewClick(View v, int position);
}
