/*
 * Stand-in for the Baidu Map SDK (a map renderer), which cannot be had here. See MapView.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** a move of the map's centre */
public class MapStatusUpdate {

	final LatLng target;

	MapStatusUpdate(LatLng target) {
		this.target = target;
	}
}
