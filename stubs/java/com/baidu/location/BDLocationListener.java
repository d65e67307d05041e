/*
 * Stand-in for the Baidu Location SDK (a device): see LocationClient.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
