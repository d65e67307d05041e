package com.welratec.yrhy.utils;

import android.app.Activity;
import android.content.Intent;

import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.ui.LoginActivity;

public class UIUtils {

	/** a member is logged in once the login reply has given them an id */
	public static boolean isLoginIn() {
		return !StringUtils.isNull(AppHolder.getInstance().member.get("id"));
	}

	public static void gotoLogin(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		AnimUtil.intentSlidIn(activity);
	}
}
