/*
 * Stand-in for the Baidu Location SDK (a device): the options tune a device that isn't here,
 * so they are accepted and change nothing; see LocationClient.
 */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
