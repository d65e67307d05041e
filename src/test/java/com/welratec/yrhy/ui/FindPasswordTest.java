package com.welratec.yrhy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
	}

	@After
	public void tearDown() {
		server.stop();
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
		long end = System.currentTimeMillis() + 20000;
		while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
			settle(activity, 50);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private Activity stepOne(String phone) throws Exception {
		Activity one = Robolectric.buildActivity(FindPasswordStepOneActivity.class).setup().get();
		type(one, R.id.find_pw1_edit_txt, phone);
		one.findViewById(R.id.find_pw1_btn).performClick();
		return one;
	}

	@Test
	public void aRegisteredMemberResetsThePasswordWithTheSmsCode() throws Exception {
		Intent two = settle(stepOne("13900000001"), 20000);
		assertEquals(FindPasswordStepTwoActivity.class.getName(), two.getComponent().getClassName());

		Activity step2 = Robolectric.buildActivity(FindPasswordStepTwoActivity.class, two).setup().get();
		type(step2, R.id.find_pw2_edit_txt, server.sms("13900000001"));
		step2.findViewById(R.id.find_pw2_btn).performClick();
		Intent three = shadowOf(step2).getNextStartedActivity();
		assertEquals(FindPasswordStepThreeActivity.class.getName(), three.getComponent().getClassName());

		Activity step3 = Robolectric.buildActivity(FindPasswordStepThreeActivity.class, three).setup().get();
		type(step3, R.id.find_pw3_edit_txt, "654321");
		type(step3, R.id.find_pw3_newpw, "654321");
		step3.findViewById(R.id.find_pw3_btn).performClick();
		long end = System.currentTimeMillis() + 20000;
		while (!(ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog)
				|| ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog) {
			assertTrue("no answer", System.currentTimeMillis() < end);
			settle(step3, 50);
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("密码重置成功", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(step3.isFinishing());
	}

	@Test
	public void stepOneRefusesAnEmptyWrongOrUnknownPhone() throws Exception {
		stepOne("");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		stepOne("12345");
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Activity unknown = stepOne("13911112222");
		assertEquals("该手机号未注册", nextToast(unknown));
		assertNull(shadowOf(unknown).getNextStartedActivity());
	}

	@Test
	public void stepsTwoAndThreeRefuseAWrongCodeAndDifferentPasswords() throws Exception {
		Intent two = settle(stepOne("13900000002"), 20000);
		Activity step2 = Robolectric.buildActivity(FindPasswordStepTwoActivity.class, two).setup().get();
		String code = server.sms("13900000002");
		type(step2, R.id.find_pw2_edit_txt, code.equals("000000") ? "111111" : "000000");
		step2.findViewById(R.id.find_pw2_btn).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(step2).getNextStartedActivity());

		Intent three = new Intent().putExtra("phone", "13900000002").putExtra("code", two.getStringExtra("code"));
		Activity step3 = Robolectric.buildActivity(FindPasswordStepThreeActivity.class, three).setup().get();
		step3.findViewById(R.id.find_pw3_btn).performClick();
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
		type(step3, R.id.find_pw3_edit_txt, "abc123");
		step3.findViewById(R.id.find_pw3_btn).performClick();
		assertEquals("重复密码不能为空", ShadowToast.getTextOfLatestToast());
		type(step3, R.id.find_pw3_newpw, "abc124");
		step3.findViewById(R.id.find_pw3_btn).performClick();
		assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
	}
}
