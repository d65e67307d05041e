/*
 * Drives the food-ordering and table-booking screens against a local stub server and checks both
 * the amounts charged and the consumption records that result. Each test reaches a menu or booking
 * screen, either through the Me tab or by a direct intent. It then swaps the screen's payment
 * object for a wrapper that only records the price asked and passes success back to the screen's
 * own callback. The test fires that success itself and reads the paid records back, from the order
 * list screen and straight from the server.
 */
package com.welratec.yourong.ui.find;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.AliPay;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Order;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.ui.member.OrderListActivity;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderFoodActivityTest {

	private StubServer server;
	/**
	 * The price the wrapper's pay received; null until the screen asks for a payment, which is
	 * what the waitFor calls poll for. JUnit makes a new instance per test, so it starts null each
	 * time.
	 */
	private String charged;

	@Before
	public void setUp() throws Exception {
		// The stub server listens on the app's configured port, taken from the text after the
		// first colon of Constants.SERVER (host:8080 gives 8080), so that value must be of
		// host:port form.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// AppHolder is a shared singleton, so a fresh User keeps an earlier test's login from
		// leaking into this one before logging in again.
		AppHolder.getInstance().user = new User();
		login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the restaurants of the Me tab's entry, once listed; the first row opened */
	private static Intent firstRestaurant(int entry, int rows) throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_me);
		// Drops the activity started by the Me tab click, so the next getNextStartedActivity
		// returns the one opened by the entry click.
		shadowOf(main).getNextStartedActivity();
		click(main, entry);
		OrderFoodActivity restaurants = Robolectric.buildActivity(OrderFoodActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) restaurants.findViewById(R.id.favor_listView);
		waitFor(rows + " restaurants", () -> list.getCount() == rows);
		// Clicks the first row with no view; the returned intent is what the row asked to start,
		// which the caller builds its detail screen from.
		list.performItemClick(null, 0, 0);
		return shadowOf(restaurants).getNextStartedActivity();
	}

	/** stands between the screen and its payment: records the amount asked; the screen's own callback pays */
	private AliPay payment(Activity screen, final AliPay own) {
		// Anonymous subclass built on the screen so it can replace the screen's own payment
		// object; pay never reaches a real payment, it only stores the price.
		return new AliPay(screen) {
			@Override
			public void pay(String subject, String body, String price) {
				charged = price;
			}

			@Override
			public void paySuccess(String msg) {
				own.paySuccess(msg);
			}
		};
	}

	private static String paidOrders() throws InterruptedException {
		OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class,
				new Intent().putExtra("title", "消费记录").putExtra("status", "1")).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.favor_listView);
		waitFor("the records", () -> list.getCount() > 0);
		Order latest = (Order) list.getItemAtPosition(0);
		return list.getCount() + " " + latest.getTitle() + " " + latest.getMoney();
	}

	/** the user's consumption records as the server answers them */
	private static String records() {
		// Asks the stub server directly for user 1001's records with status 1, bypassing the app,
		// so a test can poll until the server has stored a payment.
		try (InputStream in = new URL(Constants.URL + "&act=orderlist&id=1001&status=1&state=0").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Test
	public void chosenDishesAreTotalledOrderedAndPaid() throws Exception {
		OrderFoodDetailActivity menu = Robolectric.buildActivity(OrderFoodDetailActivity.class,
				firstRestaurant(R.id.user_order_food, 2)).setup().get();
		waitFor("the menu", () -> menu.mOrderFoodListView.getChildCount() == 3);
		click(menu, R.id.order_food_buy);
		// Buying with nothing chosen must be refused with a toast before any payment starts.
		assertEquals("请选择菜单", ShadowToast.getTextOfLatestToast());

		// Pairs of (button id, row index): row 0 is added twice, row 2 once, row 1 once and then
		// reduced twice, so the second minus lands on a row already back at zero.
		int[] taps = {R.id.order_food_item_add, 0, R.id.order_food_item_add, 0, R.id.order_food_item_add, 2,
				R.id.order_food_item_add, 1, R.id.order_food_item_minus, 1, R.id.order_food_item_minus, 1};
		for (int i = 0; i < taps.length; i += 2)
			menu.mOrderFoodListView.getChildAt(taps[i + 1]).findViewById(taps[i]).performClick();
		assertEquals("￥88.5", ((TextView) menu.findViewById(R.id.order_food_price)).getText().toString());

		// Must be swapped before the buy click, because the click is what calls pay on the
		// screen's current payment object.
		menu.aliPay = payment(menu, menu.aliPay);
		click(menu, R.id.order_food_buy);
		waitFor("the payment", () -> charged != null);
		assertEquals("88.5", charged);
		// Before success is reported the server still holds only the two earlier records, so
		// asking to pay alone must not create an order.
		assertEquals("2 蓝调西餐厅 236", paidOrders());
		menu.aliPay.paySuccess("");
		// The success callback sends its request off the test thread, so the test waits until the
		// server lists the 88.5 record before rereading the order list.
		waitFor("the paid order", () -> records().contains("\"money\":\"88.5\""));
		assertEquals("3 小肥羊火锅(泉城路店) 88.5", paidOrders());
	}

	@Test
	public void dishesPricedInCentsAreTotalledToTheCent() throws Exception {
		OrderFoodDetailActivity menu = Robolectric.buildActivity(OrderFoodDetailActivity.class,
				new Intent().putExtra("id", "2002")).setup().get();
		waitFor("the menu", () -> menu.mOrderFoodListView.getChildCount() == 2);
		for (int i = 0; i < 3; i++)
			menu.mOrderFoodListView.getChildAt(1).findViewById(R.id.order_food_item_add).performClick();
		// Only row 1 is tapped, three times, so 126.3 is three times that row's price of 42.1; the
		// label and the charged string must both show exactly one decimal.
		assertEquals("￥126.3", ((TextView) menu.findViewById(R.id.order_food_price)).getText().toString());
		menu.aliPay = payment(menu, menu.aliPay);
		click(menu, R.id.order_food_buy);
		waitFor("the payment", () -> charged != null);
		assertEquals("126.3", charged);
	}

	@Test
	public void aTableIsBookedForTheDepositAndPaid() throws Exception {
		Intent open = firstRestaurant(R.id.user_order_table, 2);
		// The restaurant row passes the deposit to the booking screen as a string extra, and that
		// same value is what gets charged.
		assertEquals("50", open.getStringExtra("money"));
		OrderTableActivity booking = Robolectric.buildActivity(OrderTableActivity.class, open).setup().get();
		booking.aliPay = payment(booking, booking.aliPay);
		type(booking, R.id.order_table_content, "周六18:00 4人");
		click(booking, R.id.order_table_btn);
		waitFor("the payment", () -> charged != null);
		assertEquals("50", charged);
		booking.aliPay.paySuccess("");
		waitFor("the booking", () -> "预订成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("3 蓝调西餐厅 50", paidOrders());
	}
}
