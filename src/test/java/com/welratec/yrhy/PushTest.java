/*
 * Runs the launcher under Robolectric with a saved login, lets the push service it starts receive
 * a merchant's reply to a wish from the StubServer, and checks the system notification that
 * results. setUp writes the member and the push client's XMPP account into preferences before any
 * activity starts, so they are in place when MainActivity starts the service. Both tests share
 * startAndReply: the first follows the notification's intent into the reply list, and the second
 * turns the push preference off first and expects no notification. tearDown destroys the service
 * before it stops the server.
 */
package com.welratec.yrhy;

import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yrhy.androidpn.NotificationService;
import com.welratec.yrhy.ui.WishReply2Activity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private StubServer server;
	/**
	 * Set only once startAndReply has built the service, so tearDown checks it for null before
	 * destroying it.
	 */
	private ServiceController<NotificationService> service;

	@Before
	public void setUp() throws Exception {
		// The port is the part of Constants.SERVER after its colon, e.g. "host:8080" gives 8080,
		// so the app's requests reach this server.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// A fresh empty member map and push switched on, so state that an earlier test left in the
		// AppHolder singleton does not carry over.
		AppHolder.getInstance().member = new HashMap<String, String>();
		AppHolder.getInstance().isPush = true;
		// what a login saved: the member, and the push client's account
		Arad.preferences.putString(Constants.P_password, "123456");
		Arad.preferences.putString(Constants.LOGIN_MEMBER, "{\"id\":\"2001\",\"username\":\"13900000001\"}");
		Arad.preferences.flush();
		// The push client's account is kept in its own preferences file; its password is the MD5
		// of the same "123456" saved for the login above, so the two agree.
		RuntimeEnvironment.getApplication().getSharedPreferences("member_client_preferences", 0).edit()
				.putString("XMPP_USERNAME", "member_13900000001").putString("XMPP_PASSWORD", MD5.GetMD5Code("123456")).commit();
	}

	@After
	public void tearDown() {
		// Null when startAndReply was never reached or failed before building the service.
		if (service != null) {
			service.destroy();
		}
		server.stop();
	}

	/** starts yrhy with the saved login; returns the notifications shown after a merchant's reply */
	private List<Notification> startAndReply() throws InterruptedException {
		// setup() runs create, start and resume; the assertion below requires that this starts
		// NotificationService, and the captured Intent is reused so the service sees the same
		// extras.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
		// startCommand(0, 1) passes flags 0 and start id 1, as for a first start.
		service = Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);

		server.replyToWish("5001", "2002", "本店新到手冲咖啡，欢迎品尝");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Polls for up to 20 s: each round sleeps 50 ms so the network side can work, then idles
		// the main looper so posted work runs. It stops at the first notification, so with push
		// off it waits the full 20 s before returning an empty list.
		long end = System.currentTimeMillis() + 20000;
		while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void aReplyToTheMembersWishArrivesAsANotificationThatOpensTheReplies() throws Exception {
		List<Notification> shown = startAndReply();
		assertEquals(1, shown.size());
		Notification notification = shown.get(0);
		assertEquals("本店新到手冲咖啡，欢迎品尝", shadowOf(notification).getContentText().toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(WishReply2Activity.class.getName(), open.getComponent().getClassName());
		assertEquals("5001", open.getStringExtra("wishId"));

		// put() sets the id whether or not start-up filled the map from the saved login, so the
		// reply screen has a member.
		AppHolder.getInstance().member.put("id", "2001");
		Activity replies = Robolectric.buildActivity(WishReply2Activity.class, open).setup().get();
		ListView list = (ListView) replies.findViewById(R.id.my_wish_listView);
		// Waits for more than two adapter items rather than a non-empty adapter before reading the
		// rows.
		waitFor("the replies", () -> list.getAdapter().getCount() > 2);
		// A ListView creates no child rows until it is measured and laid out, so without this the
		// search for merchantReply views would find none.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<View> reply = MerchantTabTest.views(list, R.id.merchantReply);
		assertEquals(1, reply.size());
		assertEquals("本店新到手冲咖啡，欢迎品尝", ((TextView) reply.get(0)).getText().toString());
	}

	@Test
	public void withPushTurnedOffNothingIsShown() throws Exception {
		// Set before startAndReply so the setting is already off when the app starts.
		Arad.preferences.putBoolean(Constants.P_push, false);
		Arad.preferences.flush();
		List<Notification> shown = startAndReply();
		assertTrue(shown.isEmpty());
	}
}
