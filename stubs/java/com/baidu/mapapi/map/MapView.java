/*
 * Stand-in for the Baidu Map SDK's map view (a map renderer, which cannot be had here).
 * It draws no map tiles: a plain background with each overlay as a dot and its label,
 * placed by its distance from the centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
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

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setTextSize(32);
		for (OverlayOptions o : map.overlays) {
			float x = getWidth() / 2f + (float) (o.position.longitude - map.center.longitude) * SCALE;
			float y = getHeight() / 2f - (float) (o.position.latitude - map.center.latitude) * SCALE;
			paint.setColor(Color.RED);
			canvas.drawCircle(x, y, 12, paint);
			if (o.label() != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(o.label(), x + 16, y - 16, paint);
			}
		}
	}
}
