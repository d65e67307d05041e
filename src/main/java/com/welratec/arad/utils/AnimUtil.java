package com.welratec.arad.utils;

import android.app.Activity;

import com.welratec.arad.R;

public class AnimUtil {

	/** the next screen slides in from the right */
	public static void intentSlidIn(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/** the next screen rises from the bottom */
	public static void intentPushUp(Activity activity) {
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
	}

	/** the closing screen slides out to the right */
	public static void intentSlidOut(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
