package com.welratec.yrhy.utils;

public class Constants {

	/** the server's host and port: the same setting as yourong's, "yourong.server", else this machine */
	public static final String SERVER = com.welratec.yourong.utils.Constants.SERVER;

	public static final String URL = "http://" + SERVER + "/api/";
	public static final String IMAGE_URL = "http://" + SERVER;

	public static final String P_username = "yrhy_username";
	public static final String P_password = "yrhy_password";
	public static final String P_autologin = "yrhy_autologin";
	public static final String P_wifi = "yrhy_wifi";
	public static final String P_push = "yrhy_push";
	public static final String P_CITY_NAME = "yrhy_city_name";
	public static final String LOGIN_MEMBER = "yrhy_login_member";
}
