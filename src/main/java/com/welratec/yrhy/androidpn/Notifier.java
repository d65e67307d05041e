/*
 * Builds and posts one notification per call unless pushes are turned off in AppHolder; a tap
 * opens WishReply2Activity with the notification's fields and the wish id as extras.
 */
package com.welratec.yrhy.androidpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.ui.WishReply2Activity;

import java.util.Random;

/**
 * Shows a push notification; tapping it opens the merchant replies to the wish it tells of.
 */
public class Notifier {

	private static final String CHANNEL = "androidpn";

	private final Context context;
	private final NotificationManager notificationManager;

	public Notifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void notify(String notificationId, String apiKey, String title, String message, String uri, String wishId) {
		// The check runs at show time, so turning pushes off silences notifications the poller is
		// still receiving.
		if (!AppHolder.getInstance().isPush) {
			return;
		}
		Intent intent = new Intent(context, WishReply2Activity.class);
		intent.putExtra("NOTIFICATION_ID", notificationId);
		intent.putExtra("NOTIFICATION_API_KEY", apiKey);
		intent.putExtra("NOTIFICATION_TITLE", title);
		intent.putExtra("NOTIFICATION_MESSAGE", message);
		intent.putExtra("NOTIFICATION_URI", uri);
		intent.putExtra("wishId", wishId);
		// NEW_TASK is required because the activity may be started from a context that is not an
		// activity, such as the polling service.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The same random number is both the request code and the notification id. Each
		// notification therefore gets its own PendingIntent, which FLAG_UPDATE_CURRENT does not
		// overwrite for an earlier one, and notifications stack instead of replacing each other.
		int id = new Random().nextInt();
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL, "推送", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// The small icon is the one saved by ServiceManager.setNotificationIcon, else the system
		// chat icon.
		int icon = context.getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
				.getInt(ServiceManager.NOTIFICATION_ICON, android.R.drawable.stat_notify_chat);
		Notification notification = builder.setSmallIcon(icon).setContentTitle(title).setContentText(message)
				.setContentIntent(contentIntent).setAutoCancel(true).setWhen(System.currentTimeMillis()).build();
		notificationManager.notify(id, notification);
	}
}
