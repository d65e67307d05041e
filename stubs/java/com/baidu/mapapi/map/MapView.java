/*
 * Stand-in for the Baidu Map SDK's map view (a map renderer, which cannot be had here).
 * It draws no map tiles: a plain background with each overlay as a dot and its label,
 * placed by its distance from the centre. A tap on a marker's dot goes to the marker click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	/** pixels per degree */
	private static final float SCALE = 20000;

	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFE8EFE0);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	private float x(OverlayOptions o) {
		return getWidth() / 2f + (float) (o.position.longitude - map.center.longitude) * SCALE;
	}

	private float y(OverlayOptions o) {
		return getHeight() / 2f - (float) (o.position.latitude - map.center.latitude) * SCALE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && map.markerClickListener != null) {
			for (OverlayOptions o : map.overlays) {
				if (o instanceof MarkerOptions && Math.abs(x(o) - event.getX()) <= 24
						&& Math.abs(y(o) - event.getY()) <= 24) {
					return map.markerClickListener.onMarkerClick(new Marker((MarkerOptions) o));
				}
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(32);
		for (OverlayOptions o : map.overlays) {
			float x = x(o);
			float y = y(o);
			paint.setColor(Color.RED);
			canvas.drawCircle(x, y, 12, paint);
			if (o.label() != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(o.label(), x + 16, y - 16, paint);
			}
		}
	}
}
