package com.welratec.yrhy.utils;

import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;

public class UIUtils {

	/** a member is logged in once the login reply has given them an id */
	public static boolean isLoginIn() {
		return !StringUtils.isNull(AppHolder.getInstance().member.get("id"));
	}
}
