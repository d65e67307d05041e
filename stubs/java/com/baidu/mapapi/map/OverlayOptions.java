/*
 * Stand-in for the Baidu Map SDK (a map renderer), which cannot be had here. See MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** what is drawn on the map at a position */
public abstract class OverlayOptions {

	LatLng position;

	/** the label drawn at the position */
	abstract String label();
}
