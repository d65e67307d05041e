/*
 * Stand-in for the Baidu Location SDK, which reads a device's GPS and network position.
 * No device is here: the position comes from the setting (system property)
 * "baidu.location" = "latitude,longitude,city", reported as a GPS fix; without it every
 * report is "no fix", so that the app's own fallback applies. Reports arrive on the main
 * thread, once on start() and once per requestLocation(), while the client is started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation currentLocation() {
		String setting = System.getProperty("baidu.location");
		if (setting == null || setting.trim().isEmpty()) {
			return new BDLocation(BDLocation.TypeCriteriaException, 4.9E-324, 4.9E-324, null);
		}
		String[] parts = setting.split(",", 3);
		return new BDLocation(BDLocation.TypeGpsLocation, Double.parseDouble(parts[0].trim()),
				Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
	}
}
