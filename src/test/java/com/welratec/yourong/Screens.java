package com.welratec.yourong;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.welratec.arad.Arad;
import com.welratec.yourong.ui.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/** Drives screens while their requests to the server replacement run. */
public class Screens {

	/** runs the main looper until the condition holds, for at most 20 s */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/**
	 * waits until no request has run for 100 ms, then runs what their answers posted;
	 * a request just handed to a waiting thread shows for a moment as neither queued nor active
	 */
	public static void requestsDone() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) Arad.http.getThreadPool();
		long[] idleSince = {0};
		waitFor("the requests", () -> {
			if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) idleSince[0] = 0;
			else if (idleSince[0] == 0) idleSince[0] = System.currentTimeMillis();
			return idleSince[0] > 0 && System.currentTimeMillis() - idleSince[0] >= 100;
		});
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the next screen that the activity starts, once it has started one */
	public static Intent next(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor("a screen started by " + activity.getClass().getSimpleName(),
				() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** lets the screen's requests finish; returns the screen that it starts, if any */
	public static Intent settle(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	/** the text of the next toast that the screen shows, waiting for its request to finish */
	public static String nextToast(Activity activity) throws InterruptedException {
		waitFor("a toast from " + activity.getClass().getSimpleName(), () -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** clicks a view, then runs what the click posted (ButterKnife's clicks wait for it to take the next) */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** whether the page indicator draws the page's dot as the current one */
	public static boolean dotShown(View indicator, int page) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888));
		indicator.draw(canvas);
		return shadowOf(canvas).getDrawnCircle(page).paint.getColor() == Color.WHITE;
	}

	/**
	 * shows the adapter's items 0 and 2 (with pictures) and 1 (without) in one row in turn, as a
	 * list that recycles its rows does: at item 1 the row's picture view is empty, also when item
	 * 2's picture was still on its way (the row is laid out, as pictures that fit wait for a size)
	 */
	public static void recycledRowDropsItsPicture(BaseAdapter adapter, ViewGroup parent, int picture) throws InterruptedException {
		View row = adapter.getView(0, null, parent);
		row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, 480, row.getMeasuredHeight());
		ImageView image = (ImageView) row.findViewById(picture);
		adapter.getView(0, row, parent);
		assertTrue("item 0's picture", runClock(() -> image.getDrawable() != null, 20000));
		adapter.getView(1, row, parent);
		assertNull("item 0's picture left", image.getDrawable());
		adapter.getView(2, row, parent);
		adapter.getView(1, row, parent);
		assertFalse("item 2's picture came late", runClock(() -> image.getDrawable() != null, 500));
	}

	/** runs the main looper and its clock (Picasso hands pictures on after a delay) until the condition holds, for at most millis */
	private static boolean runClock(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** starts the app from its launcher; the main screen that the start opens */
	public static MainActivity main() throws InterruptedException {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		return Robolectric.buildActivity(MainActivity.class, next(start)).setup().get();
	}

	/** logs in on the login screen; the screen that it opened, if it did */
	public static Intent login(String name, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_name, name);
		type(login, R.id.login_password, password);
		int toasts = ShadowToast.shownToastCount();
		click(login, R.id.login_btn);
		waitFor("the login reply", () -> ShadowToast.shownToastCount() > toasts);
		return shadowOf(login).getNextStartedActivity();
	}
}
