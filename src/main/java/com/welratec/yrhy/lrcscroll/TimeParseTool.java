package com.welratec.yrhy.lrcscroll;

public class TimeParseTool {

	/** a time in milliseconds, as text, shown as "mm:ss" (58110 gives "00:58") */
	public static String MsecParseTime(String msec) {
		long seconds = Long.parseLong(msec) / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
