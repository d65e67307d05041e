/*
 * Robolectric tests of the account screens, run against a StubServer started on the port in
 * Constants.SERVER: logging in, refusing bad credentials, registering with an SMS code, and
 * resetting a password. Each test starts from a fresh User in the shared AppHolder and listens on
 * Arad.bus for LoginInEvent. That lets it check the stored user, the saved preferences and whether
 * a login was announced. SMS codes are taken from the server, since the client's own copy is
 * empty.
 */
package com.welratec.yourong.ui.user;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StubServer server;
	/**
	 * Last LoginInEvent passed to onEvent. JUnit makes a new instance for each test, so this is
	 * null until the current test posts one.
	 */
	private LoginInEvent heard;

	public void onEvent(LoginInEvent event) {
		heard = event;
	}

	@Before
	public void setUp() throws Exception {
		// The port is whatever follows the first colon of Constants.SERVER, so the constant must
		// read host:port. Without a colon the index fails, and with a non-numeric part parseInt
		// fails.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// A fresh User, so an id left by an earlier test's login can neither satisfy nor break the
		// id checks.
		AppHolder.getInstance().user = new User();
		Arad.bus.register(this);
	}

	@After
	public void tearDown() {
		// Unregistered before the server stops, so no later post reaches this finished test
		// instance.
		Arad.bus.unregister(this);
		server.stop();
	}

	@Test
	public void theRightPasswordLogsInAndOpensTheMainScreen() throws Exception {
		assertEquals(MainActivity.class.getName(), login("13800000001", "123456").getComponent().getClassName());
		assertEquals("1001", AppHolder.getInstance().user.getId());
		assertEquals("13800000001", Arad.preferences.getString(Constants.P_username, null));
		// The password is saved as its MD5 hash, not as typed.
		assertEquals(MD5.GetMD5Code("123456"), Arad.preferences.getString(Constants.P_password, null));
		assertTrue(heard.isSignIn());
	}

	@Test
	public void emptyOrWrongCredentialsAreRefused() throws Exception {
		// An empty password and a wrong one both start no screen but show different toasts.
		// Neither sets the user id nor posts a LoginInEvent.
		assertNull(login("13800000001", ""));
		assertEquals("用户名或密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(login("13800000001", "654321"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(AppHolder.getInstance().user.getId());
		assertNull(heard);
	}

	@Test
	public void registeringWithTheSmsCodeLogsTheNewUserIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_signIn);
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next(login)).setup().get();
		type(register, R.id.register_name, "13900000009");
		click(register, R.id.register_obtain_code);
		waitFor("the code", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		// The client holds an empty code, so the test reads the real one from server.sms for that
		// number.
		assertEquals("", register.userDao.getRandomCode());
		String code = server.sms("13900000009");
		type(register, R.id.register_code, code);
		click(register, R.id.register_submit);
		Intent step2 = next(register);
		assertEquals("13900000009", step2.getStringExtra("name"));

		// A copy of step 2's intent with a digit appended to the code, so it cannot match the sent
		// one and the server refuses it.
		Intent wrongCode = new Intent(step2).putExtra("code", code + "1");
		Register2Activity refused = Robolectric.buildActivity(Register2Activity.class, wrongCode).setup().get();
		type(refused, R.id.register_password, "abc123");
		type(refused, R.id.register_password_again, "abc123");
		click(refused, R.id.register_submit);
		waitFor("the refusal", () -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
		Register2Activity register2 = Robolectric.buildActivity(Register2Activity.class, step2).setup().get();
		type(register2, R.id.register_password, "abc123");
		// The mismatch toast is checked at once, without waiting for the server.
		type(register2, R.id.register_password_again, "abc124");
		click(register2, R.id.register_submit);
		assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
		type(register2, R.id.register_password_again, "abc123");
		click(register2, R.id.register_submit);
		assertEquals(MainActivity.class.getName(), next(register2).getComponent().getClassName());
		assertEquals("13900000009", AppHolder.getInstance().user.getUsername());

		// Clearing the user shows that the next login succeeds on the registered name and
		// password, not on state kept from registration.
		AppHolder.getInstance().user = new User();
		assertEquals(MainActivity.class.getName(), login("13900000009", "abc123").getComponent().getClassName());
	}

	@Test
	public void aResetPasswordReplacesTheOldOne() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_find_password);
		FindPW_1_Activity find = Robolectric.buildActivity(FindPW_1_Activity.class, next(login)).setup().get();
		// Ten digits, one short, so the number is refused at once.
		type(find, R.id.find_pw_edit_txt, "1380000000");
		click(find, R.id.find_pw_btn);
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		type(find, R.id.find_pw_edit_txt, "13800000002");
		click(find, R.id.find_pw_btn);
		waitFor("the code", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", find.dao.getRandomCode());
		// The dao is called directly with a code prefixed by "1", which produces the wrong-code
		// toast without going through the screen.
		find.dao.resetPassWord("13800000002", MD5.GetMD5Code("newpw1"), "1" + server.sms("13800000002"));
		waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The same field and button then take the real code. Next they take the new password, with
		// its confirmation in find_pw_newpw. The screen finishing marks the reset as done.
		type(find, R.id.find_pw_edit_txt, server.sms("13800000002"));
		click(find, R.id.find_pw_btn);
		type(find, R.id.find_pw_edit_txt, "newpw1");
		type(find, R.id.find_pw_newpw, "newpw1");
		click(find, R.id.find_pw_btn);
		waitFor("the reset", find::isFinishing);

		// The old password no longer logs in; the new one does.
		assertNull(login("13800000002", "123456"));
		assertEquals(MainActivity.class.getName(), login("13800000002", "newpw1").getComponent().getClassName());
	}
}
