/*
 * Starts the app through StartActivity against StubServer and checks what the start leaves on
 * AppHolder and in storage: the location, the update address, and a login from saved credentials.
 * start() returns the intent that StartActivity fires, and Screens.next waits for it. setUp gives
 * every test a fresh empty User, so a login from one test does not carry into the next.
 */
package com.welratec.yourong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.RadioGroup;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.HomeMoreClickEvent;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// Clears the member id that an earlier test's login may have left on the shared AppHolder.
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** starts the app as its launcher does; returns the screen that the start opens */
	private Intent start() throws InterruptedException {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		return Screens.next(activity);
	}

	/** as a login saves it: the name and the password's digest */
	private void saveLogin(String username, String password) {
		// Stores the credentials where a start looks for them. The password is kept as its MD5
		// digest, not the plain text.
		Arad.preferences.putString(Constants.P_username, username);
		Arad.preferences.putString(Constants.P_password, MD5.GetMD5Code(password));
		// Written through at once, so the start that follows reads them.
		Arad.preferences.flush();
	}

	@Test
	public void startOpensMainActivityWithItsTabs() throws Exception {
		Intent next = start();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// With no saved login, the start leaves the user without an id.
		assertNull(AppHolder.getInstance().user.getId());
		assertEquals("济南", AppHolder.getInstance().location.getCity());
		// The start also asks for update info, and the address it stores points at the stub's own
		// port.
		assertEquals("http://127.0.0.1:" + server.port() + "/download/yourong.apk", AppHolder.getInstance().apkUrl);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
		assertEquals(R.id.main_tab_home, tabs.getCheckedRadioButtonId());
		// A "more" click on the home page switches the main screen's tab, here index 1 to the
		// nearby tab.
		Arad.bus.post(new HomeMoreClickEvent(1));
		assertEquals(R.id.main_tab_nearby, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void aLocationFixIsKeptForTheNextStart() throws Exception {
		// The asserts below read its three parts back as latitude, longitude and city. It is
		// cleared in finally so later starts run without it.
		System.setProperty("baidu.location", "31.2304,121.4737,上海市");
		try {
			start();
		} finally {
			System.clearProperty("baidu.location");
		}
		assertEquals("121.4737", AppHolder.getInstance().location.getLongitude());
		// This second start runs without the property, yet still reports 上海市, so the first start's
		// location was kept.
		start();
		assertEquals("上海市", AppHolder.getInstance().location.getCity());
		assertEquals("31.2304", AppHolder.getInstance().location.getLatitude());
	}

	@Test
	public void savedLoginWithTheRightPasswordLogsIn() throws Exception {
		saveLogin("13800000001", "123456");
		start();
		assertEquals("1001", AppHolder.getInstance().user.getId());
		// A successful saved login also caches the member's profile under "user".
		assertEquals("张三", ((User) Arad.aCache.getAsObject("user")).getRealname());
	}

	@Test
	public void savedLoginWithAWrongPasswordDoesNotLogIn() throws Exception {
		saveLogin("13800000001", "654321");
		start();
		// The stub refuses the wrong digest, so the user keeps no id.
		assertNull(AppHolder.getInstance().user.getId());
	}

	@Test
	public void serverDownFallsBackToTheCachedUser() throws Exception {
		// Stopping the server first makes the saved login unable to connect. The member cached
		// under "user" (id 1002) is then taken instead.
		server.stop();
		User cached = new User();
		cached.setId("1002");
		Arad.aCache.put("user", cached);
		saveLogin("13800000002", "123456");
		start();
		assertEquals("1002", AppHolder.getInstance().user.getId());
	}
}
