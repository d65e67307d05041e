/*
 * Stand-in for the Baidu Map SDK (a map renderer), which cannot be had here. See MapView.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
