/*
 * Checks the login form as a fragment hosted in a bare FragmentActivity, against the stub server.
 * setUp starts the stub, empties the shared member map and adds the fragment under the tag
 * "login". login() fills both fields, clears old toasts, clicks and waits for the next toast. A
 * good login fills the member map, writes to two preference stores, starts the push service and
 * removes the fragment; empty or wrong input leaves the map empty and the form in place.
 */
package com.welratec.yrhy.ui;

import static com.welratec.yourong.Screens.nextToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.androidpn.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	private StubServer server;
	private FragmentActivity host;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// A fresh empty map for each test, so the failure test can assert that nothing was filled
		// in.
		AppHolder.getInstance().member = new HashMap<String, String>();
		// the voice assistant's result area, as it shows the form to a logged-out member
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commitNow attaches the fragment at once, so its views can be found straight after setUp.
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, LoginFragment.newInstance(), "login").commitNow();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void login(String name, String password) throws InterruptedException {
		((EditText) host.findViewById(R.id.login_name)).setText(name);
		((EditText) host.findViewById(R.id.login_password)).setText(password);
		// Cleared so the toast waited for below is the one this click causes.
		ShadowToast.reset();
		host.findViewById(R.id.login_btn).performClick();
		nextToast(host);
	}

	@Test
	public void aMemberLogsInAndTheFormMakesWayWithPushStarted() throws Exception {
		login("13900000001", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2001", AppHolder.getInstance().member.get("id"));
		assertEquals("王五", AppHolder.getInstance().member.get("name"));
		assertTrue(Arad.preferences.getString(com.welratec.yrhy.utils.Constants.LOGIN_MEMBER, "").contains("2001"));
		// The push account is stored as member_ plus the phone, with the MD5 digest of the
		// password; the same digest is also kept in Arad's preferences.
		assertEquals("member_13900000001", host.getSharedPreferences("member_client_preferences", 0)
				.getString("XMPP_USERNAME", ""));
		assertEquals(MD5.GetMD5Code("123456"), host.getSharedPreferences("member_client_preferences", 0)
				.getString("XMPP_PASSWORD", ""));
		assertEquals(MD5.GetMD5Code("123456"), Arad.preferences.getString(com.welratec.yrhy.utils.Constants.P_password, ""));
		// The push service must be the next service started by the application.
		assertEquals(NotificationService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// Runs pending transactions so the fragment's removal has taken effect before the lookup.
		host.getSupportFragmentManager().executePendingTransactions();
		assertNull(host.getSupportFragmentManager().findFragmentByTag("login"));
	}

	@Test
	public void emptyFieldsOrAWrongPasswordKeepTheForm() throws Exception {
		login("13900000001", "");
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		login("13900000001", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// After both refusals the member map is still empty and the form is still attached.
		assertTrue(AppHolder.getInstance().member.isEmpty());
		assertNotNull(host.getSupportFragmentManager().findFragmentByTag("login"));
	}
}
