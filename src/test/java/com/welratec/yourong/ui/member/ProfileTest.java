/*
 * Checks that profile and member details edited on screen are saved by the stub server. `setUp`
 * logs in and registers this test on `Arad.bus`; `onEvent` keeps the latest `LoginInEvent` in
 * `heard`. Each test fills a form, submits it and waits for the screen to finish. It then replaces
 * the shared user with an empty one and logs in again, so the values it reads back can only have
 * come from the server's login answer.
 */
package com.welratec.yourong.ui.member;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welratec.arad.Arad;
import com.welratec.yourong.AppHolder;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private StubServer server;
	/**
	 * Only the most recent event is kept; it stays `null` if none was posted.
	 */
	private LoginInEvent heard;

	public void onEvent(LoginInEvent event) {
		heard = event;
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
		Arad.bus.register(this);
		login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		Arad.bus.unregister(this);
		server.stop();
	}

	@Test
	public void anEditedProfileIsKeptByTheServer() throws Exception {
		EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
		Uri photo = Uri.parse("content://photos/1");
		// Registers three bytes under the content URI, so the screen can read a photo when the
		// picked result arrives.
		shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] {1, 2, 3}));
		click(edit, R.id.edit_info_photo);
		// Feeds the picker's intent back with `RESULT_OK` and the photo URI as data, as a real
		// picker would, which starts the upload path.
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
		click(edit, R.id.edit_info_sex);
		AlertDialog sexes = ShadowAlertDialog.getLatestAlertDialog();
		// The second entry of the sex list is picked; the reload below expects it as the stored
		// sex.
		sexes.getListView().performItemClick(null, 1, 1);
		sexes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's work is posted to the main thread, so the looper must run before
		// typing.
		shadowOf(Looper.getMainLooper()).idle();
		type(edit, R.id.edit_info_name, "张小三");
		click(edit, R.id.edit_info_submit);
		// The screen closes only after the save succeeds, so `isFinishing` marks the end of the
		// request.
		waitFor("the profile saved", edit::isFinishing);
		// The event must report both a signed-in user and an update limited to user info.
		assertTrue(heard.isSignIn() && heard.isOnlyUpdateUserInfo());
		String image = AppHolder.getInstance().user.getImage();
		// The image path must differ from the starting one, showing the upload replaced the
		// avatar.
		assertNotEquals("/upload/head/1001.jpg", image);

		// An empty user drops every edited value held locally before logging in again.
		AppHolder.getInstance().user = new User();
		login("13800000001", "123456");
		User user = AppHolder.getInstance().user;
		assertEquals("张小三", user.getRealname());
		assertEquals("女", user.getSex());
		// The server kept the same uploaded image path it returned after the save.
		assertEquals(image, user.getImage());
	}

	@Test
	public void memberDetailsAreKeptByTheServer() throws Exception {
		MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		type(info, R.id.member_info_email, "zs@example.com");
		type(info, R.id.member_info_address, "济南市历下区");
		click(info, R.id.member_info_submit);
		waitFor("the details saved", info::isFinishing);

		// The email is checked on the user returned by the new login.
		AppHolder.getInstance().user = new User();
		login("13800000001", "123456");
		assertEquals("zs@example.com", AppHolder.getInstance().user.getEmail());
		// The address is checked through a newly built member screen, which fills the field from
		// the logged-in data.
		info = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		assertEquals("济南市历下区", ((android.widget.TextView) info.findViewById(R.id.member_info_address)).getText().toString());
	}
}
