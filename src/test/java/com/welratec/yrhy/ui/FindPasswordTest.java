/*
 * Walks the three-step password reset against the stub server: step one checks the phone, step two
 * takes the SMS code the stub recorded, and step three sends the new password and shows the answer
 * in a dialog. Each step's activity is built from the intent the previous one started, so extras
 * pass along the chain. answerOf() presses send, waits for the answering dialog, closes it and
 * returns its message. The cases are the full success path, the phone checks, and refusals from
 * both the server and the form.
 */
package com.welratec.yrhy.ui;

import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.nextToast;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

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
		// The port is the part of Constants.SERVER after the colon.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Activity stepOne(String phone) throws Exception {
		// Returns right after the click without waiting; callers wait for the toast or the next
		// screen themselves.
		Activity one = Robolectric.buildActivity(FindPasswordStepOneActivity.class).setup().get();
		type(one, R.id.find_pw1_edit_txt, phone);
		one.findViewById(R.id.find_pw1_btn).performClick();
		return one;
	}

	/** sends step three's form; the message of the dialog that answers, which is then closed */
	private String answerOf(Activity step3) throws InterruptedException {
		step3.findViewById(R.id.find_pw3_btn).performClick();
		// A ProgressDialog is also an AlertDialog, so it is excluded; otherwise the wait would
		// stop at the loading dialog before the answer arrives.
		waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// Pressing OK and then idling the main looper runs the button's handler, which is what
		// lets the success case see step three finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void aRegisteredMemberResetsThePasswordWithTheSmsCode() throws Exception {
		Intent two = next(stepOne("13900000001"));
		assertEquals(FindPasswordStepTwoActivity.class.getName(), two.getComponent().getClassName());
		// No code is handed to step two in the intent.
		assertNull(two.getStringExtra("code"));

		Activity step2 = Robolectric.buildActivity(FindPasswordStepTwoActivity.class, two).setup().get();
		// Types the code the stub recorded for this phone.
		type(step2, R.id.find_pw2_edit_txt, server.sms("13900000001"));
		step2.findViewById(R.id.find_pw2_btn).performClick();
		Intent three = shadowOf(step2).getNextStartedActivity();
		assertEquals(FindPasswordStepThreeActivity.class.getName(), three.getComponent().getClassName());

		Activity step3 = Robolectric.buildActivity(FindPasswordStepThreeActivity.class, three).setup().get();
		// Both fields take the same new password, so the form's own checks pass and the request is
		// sent.
		type(step3, R.id.find_pw3_edit_txt, "654321");
		type(step3, R.id.find_pw3_newpw, "654321");
		assertEquals("密码重置成功", answerOf(step3));
		assertTrue(step3.isFinishing());
	}

	@Test
	public void stepOneRefusesAnEmptyWrongOrUnknownPhone() throws Exception {
		// An empty or malformed number is refused by toast as soon as the button is clicked.
		stepOne("");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		stepOne("12345");
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		// Earlier toasts are cleared so the one read next is the server's answer for the unknown
		// number.
		ShadowToast.reset();
		Activity unknown = stepOne("13911112222");
		assertEquals("该手机号未注册", nextToast(unknown));
		assertNull(shadowOf(unknown).getNextStartedActivity());
	}

	@Test
	public void theServerRefusesAWrongCodeAndStepThreeDifferentPasswords() throws Exception {
		Intent two = next(stepOne("13900000002"));
		Activity step2 = Robolectric.buildActivity(FindPasswordStepTwoActivity.class, two).setup().get();
		// Sending with the code field empty gives 验证码错误 right away.
		step2.findViewById(R.id.find_pw2_btn).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		String code = server.sms("13900000002");
		// The wrong code is chosen to differ from the recorded one: 000000, unless the stub sent
		// 000000, in which case 111111.
		type(step2, R.id.find_pw2_edit_txt, code.equals("000000") ? "111111" : "000000");
		step2.findViewById(R.id.find_pw2_btn).performClick();

		// Step two still moves on with the wrong code; the refusal only comes from the server at
		// step three.
		Intent three = shadowOf(step2).getNextStartedActivity();
		Activity step3 = Robolectric.buildActivity(FindPasswordStepThreeActivity.class, three).setup().get();
		type(step3, R.id.find_pw3_edit_txt, "abc123");
		type(step3, R.id.find_pw3_newpw, "abc123");
		assertEquals("验证码无效，请重新获取", answerOf(step3));

		// The form's own checks, in order: an empty new password, then an empty repeat, then a
		// mismatch, each with its own toast.
		type(step3, R.id.find_pw3_edit_txt, "");
		type(step3, R.id.find_pw3_newpw, "");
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
