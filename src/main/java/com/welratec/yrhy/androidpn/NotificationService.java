/*
 * Polls a push server over HTTP on one background thread. onStartCommand starts the thread once,
 * each poll posts the saved username and password, and each entry of the reply's "notifications"
 * array goes to a new Notifier. onDestroy clears and interrupts the thread to end the loop.
 * START_STICKY asks the system to restart the service after it has been killed.
 */
package com.welratec.yrhy.androidpn;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yrhy.utils.Constants;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The push client: while it runs, it asks the push server every few seconds for the member's new
 * notifications and has the {@link Notifier} show each one.
 */
public class NotificationService extends Service {

	private static final String LOGTAG = LogUtil.makeLogTag(NotificationService.class);
	static final long POLL_MILLIS = 2000;

	/**
	 * Volatile so the loop sees the null that onDestroy writes; the loop runs only while this
	 * field still points at its own thread.
	 */
	private volatile Thread worker;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start leaves the running thread alone instead of making another one.
		if (worker == null) {
			worker = new Thread(new Runnable() {
				@Override
				public void run() {
					while (worker == Thread.currentThread()) {
						poll();
						try {
							Thread.sleep(POLL_MILLIS);
						} catch (InterruptedException e) {
							// An interrupt during the sleep ends the thread at once rather than
							// after one more poll.
							return;
						}
					}
				}
			}, "androidpn");
			worker.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		Thread stopping = worker;
		// Clearing the field before the interrupt makes the loop condition fail even when the
		// interrupt lands during poll rather than during the sleep.
		worker = null;
		if (stopping != null) {
			stopping.interrupt();
		}
		super.onDestroy();
	}

	private void poll() {
		SharedPreferences prefs = getSharedPreferences(ServiceManager.SHARED_PREFERENCE_NAME, MODE_PRIVATE);
		String username = prefs.getString(ServiceManager.XMPP_USERNAME, "");
		String password = prefs.getString(ServiceManager.XMPP_PASSWORD, "");
		// With no saved username no request is made, and the next try comes after POLL_MILLIS.
		if (username.isEmpty()) {
			return;
		}
		try {
			URL url = new URL("http://" + Constants.SERVER + "/push");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			// With output enabled the request is a POST whose body is the form-encoded
			// credentials.
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(("username=" + URLEncoder.encode(username, "UTF-8")
						+ "&password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
			}
			JsonNode reply;
			try (InputStream in = connection.getInputStream()) {
				reply = JsonUtil.mapper.readTree(in);
			} finally {
				connection.disconnect();
			}
			// path yields a missing node instead of null, so a reply without "notifications" loops
			// zero times and absent fields become empty strings.
			for (JsonNode n : reply.path("notifications")) {
				new Notifier(this).notify(n.path("id").asText(), n.path("apiKey").asText(), n.path("title").asText(),
						n.path("message").asText(), n.path("uri").asText(), n.path("wishId").asText());
			}
		} catch (Exception e) {
			// Any network or JSON failure only logs; the loop tries again after POLL_MILLIS.
			Log.d(LOGTAG, "push server not reached: " + e);
		}
	}
}
