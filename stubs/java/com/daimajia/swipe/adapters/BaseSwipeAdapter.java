/*
 * Stand-in for daimajia's BaseSwipeAdapter (see SwipeLayout): a list adapter whose rows are
 * made once by generateView and filled by fillValues each time they show.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BaseSwipeAdapter extends BaseAdapter {

	/** the id of the row's SwipeLayout */
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : generateView(position, parent);
		fillValues(position, view);
		return view;
	}
}
