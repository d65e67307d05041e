package com.welratec.yrhy.utils;

import com.welratec.yrhy.AppHolder;

public class UIUtils {

	/** a member is logged in once the login reply has filled the member map */
	public static boolean isLoginIn() {
		return AppHolder.getInstance().member != null && !AppHolder.getInstance().member.isEmpty();
	}
}
