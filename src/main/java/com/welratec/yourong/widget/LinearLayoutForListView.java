package com.welratec.yourong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A list inside a scrolling page: the adapter's rows laid out one under another, each row's id
 * its position, each row handing its clicks to the one listener.
 */
public class LinearLayoutForListView extends LinearLayout {

	private OnClickListener onClickListener;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setOnclickLinstener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, this);
			row.setId(i);
			row.setOnClickListener(onClickListener);
			addView(row);
		}
	}
}
