package com.welratec.yourong.utils;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.ui.user.LoginActivity;

public class UIUtils {

	/** a user is logged in once the server's login reply has given them an id */
	public static boolean isLoginIn() {
		return !StringUtils.isNull(AppHolder.getInstance().user.getId());
	}

	public static void gotoLogin(FragmentActivity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
		AnimUtil.intentSlidIn(activity);
	}
}
