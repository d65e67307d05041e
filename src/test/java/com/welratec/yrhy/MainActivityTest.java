/*
 * Robolectric tests of how MainActivity starts up, run without a stub server and from an empty
 * member map. With a location fix it fills the locations of both the yrhy and the yourong
 * AppHolder and shows the home tab. Without a fix, the saved city name applies. A saved member is
 * restored when a password is saved, and not without one or with auto-login off. A login event
 * received while the screen is stopped gives it a new fragment when it returns.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.event.HomeMoreClickEvent;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		AppHolder.getInstance().member = new HashMap<String, String>();
	}

	/**
	 * Builds the activity and runs the main looper, so work posted during start-up has finished
	 * before the checks.
	 */
	private MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void startLocatesIntoBothPartsAndShowsTheFirstTab() {
		System.setProperty("baidu.location", "31.2304,121.4737,上海市");
		MainActivity main;
		try {
			main = start();
		} finally {
			System.clearProperty("baidu.location");
		}
		assertEquals("上海市", AppHolder.getInstance().location.getCityName());
		// The yrhy holder's longitude is compared as a double, while the yourong holder's latitude
		// is compared as a string.
		assertEquals(121.4737, AppHolder.getInstance().location.getLongitude(), 1e-9);
		assertEquals("上海市", com.welratec.yourong.AppHolder.getInstance().location.getCity());
		assertEquals("31.2304", com.welratec.yourong.AppHolder.getInstance().location.getLatitude());
		assertTrue(AppHolder.getInstance().member.isEmpty());

		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tabs);
		assertEquals(R.id.yrhy_tab_home, tabs.getCheckedRadioButtonId());
		// The event switches the tab at once, without running the looper.
		Arad.bus.post(new HomeMoreClickEvent(1));
		assertEquals(R.id.yrhy_tab_merchant, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void withoutAFixTheChosenCityAndTheSavedLoginApply() {
		Arad.preferences.putString(Constants.P_CITY_NAME, "青岛");
		// The saved password is what allows the saved member JSON below to be restored.
		Arad.preferences.putString(Constants.P_password, "123456");
		Arad.preferences.putString(Constants.LOGIN_MEMBER, "{\"id\":\"2001\",\"name\":\"王五\"}");
		Arad.preferences.flush();
		// No baidu.location property is set, so there is no fix and the saved city name is used.
		start();
		assertEquals("青岛", AppHolder.getInstance().location.getCityName());
		assertEquals(36.670976, AppHolder.getInstance().location.getLatitude(), 1e-9);
		assertEquals("2001", AppHolder.getInstance().member.get("id"));
	}

	@Test
	public void aLoggedOutOrNoAutoLoginMemberIsNotRestored() {
		Arad.preferences.putString(Constants.LOGIN_MEMBER, "{\"id\":\"2001\"}");
		Arad.preferences.flush();
		start();
		assertTrue("logout cleared the password", AppHolder.getInstance().member.isEmpty());

		// Preferences from the first start remain. Adding a password with auto-login turned off
		// still leaves the member unrestored.
		Arad.preferences.putString(Constants.P_password, "123456");
		Arad.preferences.putBoolean(Constants.P_autologin, false);
		Arad.preferences.flush();
		start();
		assertTrue(AppHolder.getInstance().member.isEmpty());
	}

	@Test
	public void aLoginOnAnotherScreenShowsTheTabAgainForTheMember() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment before = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
		// the login screen covers the main screen, which stops
		controller.pause().stop();
		// Posted while the screen is stopped. The new fragment must appear once the screen is
		// started and resumed and the looper has run.
		Arad.bus.post(new LoginInEvent(true, false));
		controller.start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment after = controller.get().getSupportFragmentManager().findFragmentById(R.id.main_content);
		// A non-null fragment that differs from the earlier one shows the tab was rebuilt.
		assertTrue(after != null && after != before);
	}
}
