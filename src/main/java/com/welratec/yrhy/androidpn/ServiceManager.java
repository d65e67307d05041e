package com.welratec.yrhy.androidpn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts the push client ({@link NotificationService}) for the member whose XMPP_USERNAME and
 * XMPP_PASSWORD the login saved in the preferences {@link #SHARED_PREFERENCE_NAME}.
 */
public class ServiceManager {

	public static final String SHARED_PREFERENCE_NAME = "member_client_preferences";
	public static final String XMPP_USERNAME = "XMPP_USERNAME";
	public static final String XMPP_PASSWORD = "XMPP_PASSWORD";
	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";

	private final Context context;
	private final SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		this.context = context;
		this.sharedPrefs = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public void setNotificationIcon(int iconId) {
		sharedPrefs.edit().putInt(NOTIFICATION_ICON, iconId).commit();
	}

	public void startService() {
		context.startService(new Intent(context, NotificationService.class));
	}
}
