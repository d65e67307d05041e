/*
 * Turns whole rows of upward or downward drag into steps of the selected index, clamped to the
 * list, and redraws the strings around it.
 */
package com.welratec.yrhy.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of texts: the selected one in the middle, large and dark, its neighbours smaller and
 * paler above and below. Dragging up or down turns the wheel by one text per row height and
 * tells the listener of the new selection.
 */
public class PickerView extends View {

	public interface onSelectListener {
		void onSelect(String text);
	}

	private List<String> data = new ArrayList<String>();
	private int selected;
	private onSelectListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		this.data = data;
		invalidate();
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	public void setSelected(int selected) {
		this.selected = selected;
		invalidate();
	}

	private float rowHeight() {
		return getResources().getDisplayMetrics().density * 36;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float row = rowHeight();
		float middle = getHeight() / 2f;
		for (int i = 0; i < data.size(); i++) {
			// Row i sits (i - selected) rows from the centre; rows more than one row past either
			// edge are skipped.
			float y = middle + (i - selected) * row;
			if (y < -row || y > getHeight() + row) {
				continue;
			}
			boolean chosen = i == selected;
			paint.setTextSize(row * (chosen ? 0.5f : 0.38f));
			paint.setColor(chosen ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
			// The baseline is dropped by a third of the text size so the glyphs sit roughly
			// centred on y.
			canvas.drawText(data.get(i), getWidth() / 2f, y + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !data.isEmpty()) {
			// Drag counts in whole rows, truncated toward zero: with 72 px rows an upward drag of
			// 150 px gives 2, moving the selection two items further on.
			int rows = (int) ((lastY - event.getY()) / rowHeight());
			if (rows != 0) {
				// Only the rows used are taken off lastY, so the 6 px left over counts toward the
				// next step.
				lastY -= rows * rowHeight();
				selected = Math.max(0, Math.min(data.size() - 1, selected + rows));
				invalidate();
				if (listener != null) {
					// The listener also fires when the clamp at either end leaves the selection
					// unchanged.
					listener.onSelect(data.get(selected));
				}
			}
		}
		return true;
	}
}
