/*
 * Exercises the Me tab and the member screens it leads to against StubServer: the entries and
 * which need a login, favourites, footprints, consumption records and claimed coupons. Each screen
 * is built directly with the intent or extras it expects, and the list checks wait until the
 * replies have filled a row count. setUp gives each test a fresh empty User, so a test is logged
 * out until it calls login.
 */
package com.welratec.yourong.ui.find;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Order;
import com.welratec.yourong.model.OrderDao;
import com.welratec.yourong.bean.Partner;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.bean.YhjEnterprise;
import com.welratec.yourong.ui.coupon.YhjLingquActivity;
import com.welratec.yourong.ui.coupon.YouHuiJActivity;
import com.welratec.yourong.ui.home.EnterpriseCommitActivity;
import com.welratec.yourong.ui.home.NewCardActivity;
import com.welratec.yourong.ui.home.SYMDActivity;
import com.welratec.yourong.ui.member.EditInfoActivity;
import com.welratec.yourong.ui.member.FavorListActivity;
import com.welratec.yourong.ui.member.FootPrintActivity;
import com.welratec.yourong.ui.member.OrderListActivity;
import com.welratec.yourong.ui.member.SettingActivity;
import com.welratec.yourong.ui.user.LoginActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.ui.WebActivity;

import com.welratec.yourong.bean.Card;
import com.welratec.arad.utils.JsonUtil;
import org.robolectric.shadows.ShadowToast;
import android.widget.TextView;
import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// Starts every test logged out, whatever an earlier test left on AppHolder.
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the main screen on its Me tab */
	private static MainActivity meTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_me);
		// Drops any screen that opening the tab started, so opened() sees only the screen its
		// entry starts.
		shadowOf(main).getNextStartedActivity();
		return main;
	}

	private static String opened(MainActivity main, int entry) {
		click(main, entry);
		// Throws NullPointerException if the entry starts nothing.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachEntryOpensItsScreenAndTheGatedOnesAskForALogin() throws Exception {
		MainActivity main = meTab();
		// Favourites are gated: logged out, the entry opens the login screen instead.
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.user_fav));
		assertEquals(SettingActivity.class.getName(), opened(main, R.id.user_setting));
		// Settings and the join page open without a login.
		assertEquals(WebActivity.class.getName(), opened(main, R.id.user_joinus));

		// The login stores the member on AppHolder, so the gated entries now open their own
		// screens.
		login("13800000001", "123456");
		assertEquals(EditInfoActivity.class.getName(), opened(main, R.id.user_info));
		assertEquals(YouHuiJActivity.class.getName(), opened(main, R.id.user_yhq));
		assertEquals(FavorListActivity.class.getName(), opened(main, R.id.user_fav));
		assertEquals(FootPrintActivity.class.getName(), opened(main, R.id.user_foot));
		assertEquals(EnterpriseCommitActivity.class.getName(), opened(main, R.id.user_discuss));
		assertEquals(OrderListActivity.class.getName(), opened(main, R.id.user_consume));
		// The logout entry opens the login screen and clears the member id, as the next line
		// checks.
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.login_btn_out));
		assertEquals(null, AppHolder.getInstance().user.getId());
	}

	private static ListView list(Activity screen, int count) throws InterruptedException {
		// All these list screens use the same list id, so one helper serves them.
		ListView list = (ListView) screen.findViewById(R.id.favor_listView);
		waitFor(count + " rows", () -> list.getCount() == count);
		return list;
	}

	@Test
	public void aFavouriteIsListedOpenedAndRemoved() throws Exception {
		login("13800000001", "123456");
		NewCardActivity card = Robolectric.buildActivity(NewCardActivity.class, new Intent().putExtra("id", "3001")).setup().get();
		// The favourite button can only be used once the card's detail has arrived, shown by the
		// button and the filled name.
		waitFor("the card", () -> card.findViewById(R.id.toolbar_rightbtn2).isShown() && ((TextView) card.findViewById(R.id.card_name)).length() > 0);
		click(card, R.id.toolbar_rightbtn2);
		waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		FavorListActivity favourites = Robolectric.buildActivity(FavorListActivity.class).setup().get();
		// Only the card just favourited is listed.
		ListView list = list(favourites, 1);
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(NewCardActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3001", open.getStringExtra("id"));
		// The listener is called directly, since ListView has no public long-click call. It shows
		// a confirmation dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the confirm click posted, so the removal request is sent before the list is
		// awaited at 0 rows.
		shadowOf(Looper.getMainLooper()).idle();
		list(favourites, 0);
	}

	@Test
	public void footprintsListTheOpenedCardsLastOpenedFirst() throws Exception {
		// Opening a card screen with its id and card data records a footprint; here 3001 is
		// opened, then 3004.
		for (String id : new String[] {"3001", "3004"}) {
			Card card = JsonUtil.node2pojo(JsonUtil.mapper
					.readTree("{\"id\":\"" + id + "\",\"title\":\"卡" + id + "\",\"state\":\"0\",\"range\":\"1200\"}"), Card.class);
			Robolectric.buildActivity(NewCardActivity.class, new Intent().putExtra("id", id).putExtra("card", card)).setup();
			// A short gap between the two opens, whose order the list below is checked against.
			Thread.sleep(5);
		}
		FootPrintActivity footprints = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
		ListView list = list(footprints, 2);
		// The last opened card, 3004, comes first.
		assertEquals("3004", ((Card) list.getItemAtPosition(0)).getId());
		list.getChildAt(1).findViewById(R.id.home_card_item_rl).performClick();
		// Row 1 is the earlier card, 3001, and clicking it reopens that card's screen.
		assertEquals("3001", shadowOf(footprints).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void consumptionRecordsListTheLatestFirstAndShowTheirDetail() throws Exception {
		login("13800000001", "123456");
		// The screen takes its title and the order status to list from extras, here status "1".
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
				new Intent().putExtra("title", "消费记录").putExtra("status", "1")).setup().get();
		ListView list = list(orders, 2);
		// The orders come latest first.
		assertEquals("蓝调西餐厅", ((Order) list.getItemAtPosition(0)).getTitle());
		list.performItemClick(null, 1, 1);
		waitFor("the detail", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "小肥羊火锅(泉城路店)".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		// The detail message shows the item, the price after ¥ and the time, one per line.
		assertEquals("火锅双人套餐\n¥168\n2026-12-08 18:30",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// the list asked for again, then for another status: each time only that list's orders
		OrderDao dao = new OrderDao(orders);
		// Asking twice for status "1" still gives 2, so a new reply replaces the list rather than
		// adding to it.
		dao.requestList("1");
		requestsDone();
		dao.requestList("1");
		requestsDone();
		assertEquals(2, dao.getOrderList().size());
		dao.requestList("2");
		requestsDone();
		// Status "2" has no orders, and the earlier 2 orders are not kept.
		assertEquals(0, dao.getOrderList().size());
	}

	@Test
	public void claimedCouponsAreAmongMine() throws Exception {
		login("13800000001", "123456");
		YhjLingquActivity claim = Robolectric.buildActivity(YhjLingquActivity.class, new Intent().putExtra("id", "2001")).setup().get();
		// The claim screen for enterprise 2001 lists one coupon to claim.
		waitFor("the coupons", () -> ((ListView) claim.findViewById(R.id.yhj_lingqu_list)).getCount() == 1);
		click(claim, R.id.yhj_lingqu_btn);
		waitFor("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		YouHuiJActivity mine = Robolectric.buildActivity(YouHuiJActivity.class).setup().get();
		// After the claim, my coupons are grouped by enterprise into two rows.
		ListView list = list(mine, 2);
		assertEquals("小肥羊火锅(泉城路店)", ((YhjEnterprise) list.getItemAtPosition(1)).getTitle());
		// The second group holds two coupons, the claimed one among them.
		assertEquals(2, ((YhjEnterprise) list.getItemAtPosition(1)).getDataList().size());

		list.getChildAt(1).findViewById(R.id.yhj_item_rl).performClick();
		// The group's row click starts the stores screen, built here from the started intent.
		SYMDActivity stores = Robolectric.buildActivity(SYMDActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView where = (ListView) stores.findViewById(R.id.symd_list);
		waitFor("where it applies", () -> where.getCount() == 1);
		// The stores list its single partner, 2001, the enterprise the coupon was claimed from.
		assertEquals("2001", ((Partner) where.getItemAtPosition(0)).getId());
	}
}
