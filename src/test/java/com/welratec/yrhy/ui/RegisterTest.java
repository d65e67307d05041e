/*
 * Checks the two-step sign-up against the stub server. stepOne() types a mobile, asks for a code,
 * waits until the stub holds an SMS for it, types that code and returns the intent of step two.
 * stepTwo() builds that screen from any intent, types both passwords and submits. Success must log
 * the member in and open the main screen; mismatched passwords, a wrong code and a taken mobile
 * are each refused without starting a screen.
 */
package com.welratec.yrhy.ui;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.nextToast;
import static com.welratec.yourong.Screens.settle;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// An empty member map, so the refusal test can check that no one was logged in.
		AppHolder.getInstance().member = new HashMap<String, String>();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** step one: the mobile gets its code, which the member types; the intent of step two */
	private Intent stepOne(String mobile) throws InterruptedException {
		RegisterActivity one = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(one, R.id.register_name, mobile);
		click(one, R.id.register_obtain_code);
		// The code is typed only after the stub has recorded one for this mobile; sms is called a
		// second time to read the value.
		waitFor("the code", () -> server.sms(mobile) != null);
		type(one, R.id.register_code, server.sms(mobile));
		click(one, R.id.register_submit);
		return next(one);
	}

	private Activity stepTwo(Intent intent, String password, String again) {
		Activity two = Robolectric.buildActivity(RegisterStepTwoActivity.class, intent).setup().get();
		type(two, R.id.register_password, password);
		type(two, R.id.register_password_again, again);
		two.findViewById(R.id.register_submit).performClick();
		return two;
	}

	@Test
	public void aNewMemberIsRegisteredLoggedInAndTakenToTheMainScreen() throws Exception {
		// Here the intent returned by settle must name MainActivity.
		Intent main = settle(stepTwo(stepOne("13700000009"), "pass99", "pass99"), 20000);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("13700000009", AppHolder.getInstance().member.get("username"));
		// The id comes back from the server, so only that it is present is checked.
		assertTrue(AppHolder.getInstance().member.get("id").length() > 0);
		assertTrue(Arad.preferences.getString(com.welratec.yrhy.utils.Constants.LOGIN_MEMBER, "")
				.contains("13700000009"));
		// As at login, the password is stored only as its MD5 digest.
		assertEquals(MD5.GetMD5Code("pass99"), Arad.preferences.getString(com.welratec.yrhy.utils.Constants.P_password, ""));
	}

	@Test
	public void differentPasswordsOrATakenMobileAreRefused() throws Exception {
		Intent intent = stepOne("13700000008");
		// Mismatched passwords must start nothing and show a toast.
		assertNull(settle(stepTwo(intent, "pass99", "pass98"), 500));
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// Copies step two's intent but replaces its code extra with the MD5 of "1", which does not
		// match the code sent, so the code is refused.
		Activity wrongCode = stepTwo(new Intent(intent).putExtra("code", MD5.GetMD5Code("1")), "pass99", "pass99");
		assertEquals("验证码不正确", nextToast(wrongCode));
		assertNull(shadowOf(wrongCode).getNextStartedActivity());

		ShadowToast.reset();
		// A bare intent naming an already registered mobile gets the taken-mobile toast and no
		// next screen.
		Activity taken = stepTwo(new Intent().putExtra("name", "13900000001"), "pass99", "pass99");
		assertEquals("该手机号已注册", nextToast(taken));
		assertNull(shadowOf(taken).getNextStartedActivity());
		// None of the three refusals logged a member in.
		assertTrue(AppHolder.getInstance().member.isEmpty());
	}
}
