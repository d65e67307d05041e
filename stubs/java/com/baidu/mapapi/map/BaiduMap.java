/*
 * Stand-in for the Baidu Map SDK (a map renderer), which cannot be had here. See MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** the overlays and the centre of one MapView */
public class BaiduMap {

	final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	LatLng center = new LatLng(0, 0);
	private final MapView view;
	OnMarkerClickListener markerClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	BaiduMap(MapView view) {
		this.view = view;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		view.invalidate();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
		view.invalidate();
	}
}
