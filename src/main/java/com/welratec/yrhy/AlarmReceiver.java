/*
 * Turns a reminder alarm broadcast into a notification titled 提醒, whose text is the intent's
 * "content" extra and whose subtext is its "alerttime" extra.
 */
package com.welratec.yrhy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The voice assistant's reminder: at the time it was set for, the alarm broadcast
 * (android.intent.action.ALARMRECEIVER) shows its content as a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String CHANNEL = "yrhy_reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// From API 26 a notification must name a channel; creating a channel whose id already
		// exists keeps the existing one, so doing it on every alarm is allowed.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "提醒", NotificationManager.IMPORTANCE_HIGH));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(android.R.drawable.ic_lock_idle_alarm).setContentTitle("提醒")
				.setContentText(intent.getStringExtra("content")).setSubText(intent.getStringExtra("alerttime"))
				.setAutoCancel(true);
		// The id depends only on the channel name, so a new reminder replaces one still showing
		// instead of stacking beside it.
		manager.notify(CHANNEL.hashCode(), builder.build());
	}
}
