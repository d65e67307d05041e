/*
 * A mutable holder for where the user is. MainActivity writes the latitude, longitude and city
 * name from a location fix or the saved fallback. The Baidu map pages read the city name to fill
 * their URLs.
 */
package com.welratec.yrhy.bean;

/**
 * Where the user is: coordinates (bd09ll), the city and the chosen district.
 */
public class Location {

	private double latitude;
	private double longitude;
	private String cityName;
	private String countyName;
	private String countyCode;
	/**
	 * A flag that only its accessors set or read; nothing else in this class changes it.
	 */
	private boolean changed;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
