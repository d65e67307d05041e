/*
 * Holds the user's position and district choice as text. The Double setters store String.valueOf
 * of the number, so 31.25 is kept as "31.25".
 */
package com.welratec.yourong.bean;

/**
 * Where the user is: the located city and coordinates (bd09ll), and the chosen district.
 */
public class Location {

	private String latitude;
	private String longitude;
	private String city;
	/**
	 * scity starts as an empty string rather than null, so it can be sent or compared before any
	 * district is chosen.
	 */
	private String scity = "";
	private String scityName;
	private boolean changed;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = String.valueOf(latitude);
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = String.valueOf(longitude);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getScity() {
		return scity;
	}

	public void setScity(String scity) {
		this.scity = scity;
	}

	public String getScityName() {
		return scityName;
	}

	public void setScityName(String scityName) {
		this.scityName = scityName;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setChanged(boolean changed) {
		this.changed = changed;
	}
}
