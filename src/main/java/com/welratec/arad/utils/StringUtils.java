package com.welratec.arad.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

	/** true for null, empty, blank and the text "null" */
	public static boolean isNull(String text) {
		return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
	}

	/** an 11-digit mainland mobile number */
	public static boolean isPhoneFormat(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}
}
