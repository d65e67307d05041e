/*
 * Checks a person's application to become a partner: the personal option on the recruit screen
 * opens the form, which refuses a missing name or phone by toast. Once both are filled it submits
 * to the stub server and answers with a dialog whose OK button closes the form.
 */
package com.welratec.yrhy.ui;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.settle;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
public class ZhaomuTest {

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

	@Test
	public void aPersonAppliesAsAPartnerWithNameAndPhone() throws Exception {
		Activity zhaomu = Robolectric.buildActivity(ZhaomuActivity.class).setup().get();
		click(zhaomu, R.id.geren);
		Intent next = shadowOf(zhaomu).getNextStartedActivity();
		assertEquals(ZhaomuGerenActivity.class.getName(), next.getComponent().getClassName());
		Activity form = Robolectric.buildActivity(ZhaomuGerenActivity.class, next).setup().get();

		// Each missing field is refused by toast as soon as save is clicked, name first and then
		// phone.
		click(form, R.id.save_btn);
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		type(form, R.id.zhaomu_name, "赵六");
		click(form, R.id.save_btn);
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		// Waiting after the phone refusal confirms that no answer dialog appears, so nothing was
		// submitted.
		settle(form, 500);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		type(form, R.id.zhaomu_dianhua, "13800001111");
		type(form, R.id.zhaomu_weixin, "zhaoliu");
		click(form, R.id.save_btn);
		// Any dialog counts as the answer here; its message is checked next.
		waitFor("the answer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交成功，我们会尽快与您联系", shadowOf(dialog).getMessage().toString());
		// Pressing OK and then idling the main looper runs the click handler, after which the form
		// must be finishing.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(form.isFinishing());
	}
}
