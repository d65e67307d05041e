/*
 * Stand-in for the ViewPagerIndicator library's LinePageIndicator (a UI widget no registry serves
 * here): one short line per page of the pager it is given, the current page's line highlighted.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class LinePageIndicator extends CirclePageIndicator {

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawPage(Canvas canvas, int i, int count, Paint paint) {
		float line = getHeight() * 3f;
		float left = (getWidth() - (count * 2 - 1) * line) / 2;
		canvas.drawRect(left + i * 2 * line, 0, left + i * 2 * line + line, getHeight(), paint);
	}
}
