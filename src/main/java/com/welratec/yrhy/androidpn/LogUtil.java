/*
 * Builds log tags as "Androidpn_" followed by a class's simple name.
 */
package com.welratec.yrhy.androidpn;

public class LogUtil {
	
    public static String makeLogTag(Class cls) {
    	return "Androidpn_" + cls.getSimpleName();
    }

}
