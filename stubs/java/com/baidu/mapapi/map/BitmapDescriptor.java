/*
 * Stand-in for the Baidu Map SDK (a map renderer), which cannot be had here. See MapView.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
