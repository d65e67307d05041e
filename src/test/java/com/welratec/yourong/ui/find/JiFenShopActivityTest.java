/*
 * Logs in, opens the points shop and exchanges the same 100-point item twice against StubServer.
 * exchange() clicks a row, waits for its detail dialog, confirms it and returns the toast that
 * answers. The first exchange succeeds and updates the member's points on AppHolder, and the
 * second is refused because too few are left.
 */
package com.welratec.yourong.ui.find;

import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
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
public class JiFenShopActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
		// The exchange is a member action, so each test starts already logged in.
		login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** opens the row's detail and exchanges it; the toast that answers */
	private static String exchange(ListView list, int row) throws InterruptedException {
		// An array so the lambda below can store the dialog it finds.
		AlertDialog[] detail = new AlertDialog[1];
		// Forgets the dialogs of an earlier exchange, so the wait sees only this row's detail.
		ShadowAlertDialog.reset();
		list.performItemClick(null, row, row);
		// the progress dialog is an AlertDialog too
		waitFor("the detail", () -> (detail[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && !(detail[0] instanceof ProgressDialog));
		assertEquals("电影票兑换券", String.valueOf(shadowOf(detail[0]).getTitle()));
		// Counting toasts before the click makes the wait below react only to a new toast, not to
		// one shown earlier.
		int toasts = ShadowToast.shownToastCount();
		detail[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the button click posted, which sends the exchange request.
		shadowOf(Looper.getMainLooper()).idle();
		waitFor("the exchange", () -> ShadowToast.shownToastCount() > toasts);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void anExchangeCostsItsPointsAndIsRefusedWhenTheyAreShort() throws Exception {
		JiFenShopActivity shop = Robolectric.buildActivity(JiFenShopActivity.class).setup().get();
		ListView list = (ListView) shop.findViewById(R.id.favor_listView);
		waitFor("the items", () -> list.getCount() == 3);
		// 120 points: the 100 point ticket once, then 20 are left
		assertEquals("兑换成功", exchange(list, 0));
		// 120 - 100 = 20; the member on AppHolder is updated from the reply.
		assertEquals("the user's points follow", "20", AppHolder.getInstance().user.getScore());
		// 20 points are fewer than the item's 100, so the server refuses the exchange.
		assertEquals("积分不足", exchange(list, 0));
	}
}
