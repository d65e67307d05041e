/*
 * Checks two profile screens against the stub server for a member set up as logged in with id
 * 2002. One test edits name and gender and expects them in the member map and in the stored login
 * after saving. The other picks a picture from the gallery, expects it on screen as a 200×200
 * square, uploads it and fetches the stored file back through the image URL. setUp puts a minimal
 * member map in AppHolder for both screens to act on.
 */
package com.welratec.yrhy.ui;

import static com.welratec.yourong.Screens.nextToast;
import static com.welratec.yourong.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.AppHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// Only id and username are set; the avatar path checked later must begin with this id,
		// 2002.
		Map<String, String> member = new HashMap<String, String>();
		member.put("id", "2002");
		member.put("username", "13900000002");
		AppHolder.getInstance().member = member;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theProfileIsSavedOnTheServerAndKeptForTheNextStart() throws Exception {
		Activity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
		type(info, R.id.info_name, "赵六");
		info.findViewById(R.id.info_sex_female).performClick();
		// Save answers by toast once the server replies, and the screen then finishes.
		info.findViewById(R.id.info_save).performClick();
		nextToast(info);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		assertEquals("赵六", AppHolder.getInstance().member.get("name"));
		assertEquals("女", AppHolder.getInstance().member.get("gender"));
		// The stored login record must now hold the new name as well.
		assertTrue(Arad.preferences.getString(com.welratec.yrhy.utils.Constants.LOGIN_MEMBER, "").contains("赵六"));
	}

	@Test
	public void aPictureFromTheGalleryIsCroppedAndUploadedAsTheAvatar() throws Exception {
		Activity logo = Robolectric.buildActivity(MemberLogoActivity.class).setup().get();
		logo.findViewById(R.id.logo_upload).performClick();
		// Uploading before any picture is chosen is refused at once.
		assertEquals("请先选择头像", ShadowToast.getTextOfLatestToast());

		logo.findViewById(R.id.logo_image).performClick();
		// The image click offers a list, and item 1 must open the gallery with ACTION_GET_CONTENT.
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = choice.getListView();
		shadowOf(items).performItemClick(1);
		Intent pick = shadowOf(logo).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// A real 300×200 red PNG is written to a temporary file so the screen has actual pixels to
		// decode.
		File file = File.createTempFile("avatar", ".png");
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Hands the gallery's answer back as if the user had picked that file.
		shadowOf(logo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Bitmap avatar = ((BitmapDrawable) ((ImageView) logo.findViewById(R.id.logo_image)).getDrawable()).getBitmap();
		// From the 300×200 picture, the avatar shown must be 200 by 200.
		assertEquals(200, avatar.getWidth());
		assertEquals(200, avatar.getHeight());
		logo.findViewById(R.id.logo_upload).performClick();
		// Reset after the click and before waiting, so only the upload's answer is read.
		ShadowToast.reset();
		nextToast(logo);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		String image = AppHolder.getInstance().member.get("image");
		// The stored path begins with /upload/member/ followed by the member id and a dash.
		assertTrue(image, image.startsWith("/upload/member/2002-"));
		// Fetches the file from IMAGE_URL plus that path; its first two bytes must be the JPEG
		// start-of-image marker, so the picture was stored as JPEG even though the picked file was
		// a PNG.
		try (InputStream in = new URL(com.welratec.yrhy.utils.Constants.IMAGE_URL + image).openStream()) {
			byte[] jpeg = in.readAllBytes();
			assertEquals((byte) 0xFF, jpeg[0]);
			assertEquals((byte) 0xD8, jpeg[1]);
		}
	}
}
