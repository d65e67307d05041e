/*
 * Holds the server addresses, all built from one host setting, and a set of fixed key strings.
 */
package com.welratec.yourong.utils;

public class Constants {

	/** the server's host and port: the setting (system property) "yourong.server", else this machine */
	public static final String SERVER = System.getProperty("yourong.server", "127.0.0.1:8080");

	public static final String URL = "http://" + SERVER + "/mobile.do?v=1.2.2";
	public static final String NEW_URL = URL;
	public static final String IMAGE_URL = "http://" + SERVER;

	public static final String P_username = "username";
	public static final String P_password = "password";
	public static final String P_autologin = "autologin";
	public static final String P_wifi = "wifi";
	public static final String P_push = "push";
	public static final String P_city = "city";
	public static final String P_lat = "lat";
	public static final String P_log = "log";
	public static final String P_search = "search";
}
