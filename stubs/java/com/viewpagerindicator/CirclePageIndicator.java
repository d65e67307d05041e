/*
 * Stand-in for the ViewPagerIndicator library's CirclePageIndicator (a UI widget no registry serves
 * here): one dot per page of the pager it is given, the current page's dot filled.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CirclePageIndicator extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private int current;
	private ViewPager.OnPageChangeListener listener;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** as the library does, the indicator becomes the pager's page listener and hands the changes on */
	public void setViewPager(ViewPager view) {
		pager = view;
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				current = position;
				invalidate();
				if (listener != null) listener.onPageSelected(position);
			}

			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (listener != null) listener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null) listener.onPageScrollStateChanged(state);
			}
		});
		current = pager.getCurrentItem();
		invalidate();
	}

	/** the listener that the indicator hands the pager's page changes to */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			drawPage(canvas, i, count, paint);
		}
	}

	/** draws page i of count: a dot */
	protected void drawPage(Canvas canvas, int i, int count, Paint paint) {
		float radius = getHeight() / 4f;
		float left = (getWidth() - (count * 3 - 1) * radius) / 2 + radius;
		canvas.drawCircle(left + i * 3 * radius, getHeight() / 2f, radius, paint);
	}
}
