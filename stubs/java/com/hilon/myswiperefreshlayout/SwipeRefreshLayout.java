/*
 * Stand-in for com.hilon's pull-to-refresh layout (a UI widget no registry serves here), on
 * support-v4's SwipeRefreshLayout: the spinner can be made colourless, and the text under it
 * (the last update time) is kept as the layout's description.
 */
package com.hilon.myswiperefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideColorProgressBar() {
		setColorSchemeColors(Color.TRANSPARENT);
	}

	public void setRefreshSubText(String text) {
		setContentDescription(text);
	}
}
