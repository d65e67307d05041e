/*
 * Walks the stored-cards tab of the main screen against StubServer, as a logged-in member:
 * listing, searching, pinning and unpinning, opening one card, and deleting one. Each step waits
 * on a visible result (row count, toast, filled field), because every action goes through a
 * request that answers later. The steps share one list and run in order, so each starts from the
 * state the previous one left.
 */
package com.welratec.yourong.ui.find;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.bean.User;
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
public class LocalCardFramentTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void storedCardsAreSearchedPinnedDeletedAndOpened() throws Exception {
		// Logs in first, so the cards tab lists this member's two stored cards.
		login("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_cards);
		ListView cards = (ListView) main.findViewById(R.id.local_card_list);
		waitFor("my stored cards", () -> cards.getCount() == 2);
		// The stub records the image paths it served, so this checks that each row requested its
		// card's front picture.
		waitFor("the rows' pictures: each card's front", () -> server.imagesServed.contains("/upload/card/7101-front.png")
				&& server.imagesServed.contains("/upload/card/7102-front.png"));

		type(main, R.id.member_search, "健身");
		// The search filters the adapter in place, and the count reads the filtered rows.
		assertEquals(1, cards.getAdapter().getCount());
		type(main, R.id.member_search, "costco");
		assertEquals(1, cards.getAdapter().getCount());
		type(main, R.id.member_search, "");
		// An empty search restores both cards.
		assertEquals(2, cards.getAdapter().getCount());

		// A row view built here has working buttons even though the list never shows it. Pinning
		// the second card makes 健身卡 the first row.
		cards.getAdapter().getView(1, null, cards).findViewById(R.id.member_card_top).performClick();
		waitFor("the pin", () -> "健身卡".equals(((MyCard) cards.getItemAtPosition(0)).getTitle()));
		// Row 0 is now the pinned card, so its button unpins it.
		cards.getAdapter().getView(0, null, cards).findViewById(R.id.member_card_top).performClick();
		waitFor("the unpin", () -> "取消置顶成功".equals(ShadowToast.getTextOfLatestToast()));

		cards.performItemClick(null, 0, 0);
		// A row click starts AddCardActivity. The intent is taken from the shadow and built by
		// hand, as Robolectric does not start it.
		Intent open = shadowOf(main).getNextStartedActivity();
		AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class, open).setup().get();
		// The card number is filled only after the card's detail reply arrives.
		waitFor("the stored card", () -> ((EditText) card.findViewById(R.id.edit_cardNum)).length() > 0);
		click(card, R.id.add_card_recommended);
		Intent recommend = shadowOf(card).getNextStartedActivity();
		assertEquals(RecommedCardActivity.class.getName(), recommend.getComponent().getClassName());
		// The recommended screen is opened with type "0".
		assertEquals("0", recommend.getStringExtra("type"));

		cards.getAdapter().getView(0, null, cards).findViewById(R.id.member_card_delete).performClick();
		// Deleting asks for confirmation, and only the positive button sends the deletion.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the confirm click posted, so the delete request is sent.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("the deletion", () -> cards.getCount() == 1);
	}
}
