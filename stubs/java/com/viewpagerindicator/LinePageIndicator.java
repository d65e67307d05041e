/*
 * Stand-in for the ViewPagerIndicator library's LinePageIndicator (a UI widget no registry serves
 * here): one short line per page of the pager it is given, the current page's line highlighted.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class LinePageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;

	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
		pager = view;
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		float line = getHeight() * 3f;
		float left = (getWidth() - (count * 2 - 1) * line) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : Color.GRAY);
			canvas.drawRect(left + i * 2 * line, 0, left + i * 2 * line + line, getHeight(), paint);
		}
	}
}
