/*
 * Stand-in for daimajia's SwipeLayout (a UI widget no registry here serves): a row whose last
 * child (the surface) slides left on a swipe to reveal the first child (its actions, e.g. a
 * delete button) and slides back on close(). Called members only.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

	private boolean swipeEnabled = true;
	private float downX;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
		if (!enabled) {
			close();
		}
	}

	private View surface() {
		return getChildAt(getChildCount() - 1);
	}

	/** shows the actions under the surface */
	public void open() {
		if (getChildCount() > 1) {
			surface().setTranslationX(-getChildAt(0).getWidth());
		}
	}

	public void close() {
		if (getChildCount() > 0) {
			surface().setTranslationX(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return false;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 24;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!swipeEnabled) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			if (event.getX() - downX < -24) {
				open();
			} else if (event.getX() - downX > 24) {
				close();
			}
		}
		return true;
	}
}
