/*
 * Drives the welfare screens end to end under Robolectric against a StubServer: grabbing a welfare
 * from the tab, keeping or giving it up, sold-out and logged-out grabs, the welfare map, shaking
 * for a prize, the member's own welfares, and the list DAOs' paging and city filtering. setUp
 * gives each test a fresh server on the app's configured port and member 2001 in the AppHolder
 * singleton; some tests change or clear that member. The helpers open screens and wait for their
 * replies, lay views out at 480 by 1600 so rows exist, and dispatch taps and accelerometer
 * readings. The server keeps state within a test, so later steps see counts that earlier steps
 * changed.
 */
package com.welratec.yrhy;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.waitFor;
import static com.welratec.yrhy.MerchantTabTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.arad.base.BaseFragment;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.LingQvDianListDao;
import com.welratec.yrhy.dao.WelfareListDao;
import com.welratec.yrhy.ui.LingQvDianListActivity;
import com.welratec.yrhy.ui.LingQvDianListFragment;
import com.welratec.yrhy.ui.MyWelfareActivity;
import com.welratec.yrhy.ui.MyWelfareYiLingActivity;
import com.welratec.yrhy.ui.MerchantInfoMapActivity;
import com.welratec.yrhy.ui.QiangResultActivity;
import com.welratec.yrhy.ui.ShakeActivity;
import com.welratec.yrhy.ui.ShakeResultActivity;
import com.welratec.yrhy.ui.TryAgainShakeActivity;
import com.welratec.yrhy.ui.TryAgainActivity;
import com.welratec.yrhy.ui.WelfareInfoActivity;
import com.welratec.yrhy.ui.WelfareMapActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Same port rule as the other tests: the part of Constants.SERVER after its colon.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().member = new HashMap<String, String>();
		AppHolder.getInstance().member.put("id", "2001");
		AppHolder.getInstance().member.put("username", "13900000001");
		AppHolder.getInstance().member.put("name", "王五");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Containers create their child views only in a layout pass; a fixed 480 x 1600 px frame means
	 * the rows created depend only on the data.
	 */
	static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 1600);
	}

	/**
	 * Throws ClassCastException if the view is not a TextView, and NullPointerException if the
	 * activity has no view with that id.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** the welfare tab of the started launcher */
	private MainActivity welfareTab() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The looper is idled after setup and again after the tab click, so work they post runs
		// before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.yrhy_tab_welfare).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.welfare_list);
		// The adapter is checked for null first, so the condition does not throw while the tab is
		// still loading.
		waitFor("the welfare list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		layout(list);
		return main;
	}

	/** a welfare's page, once its details have come */
	private WelfareInfoActivity info(Intent intent) throws InterruptedException {
		WelfareInfoActivity info = Robolectric.buildActivity(WelfareInfoActivity.class, intent).setup().get();
		// The details come over the network after setup returns, so the name is empty until they
		// arrive.
		waitFor("the welfare's details", () -> text(info, R.id.welfare_name).length() > 0);
		return info;
	}

	private WelfareInfoActivity info(String welfareId, String merchantId) throws InterruptedException {
		// Builds the page's intent by hand from the two extras, for pages opened without going
		// through the tab.
		return info(new Intent().putExtra("welfareId", welfareId).putExtra("merchantId", merchantId));
	}

	/** answers the "操作成功!" dialog of a kept or given up welfare */
	private void confirm(Activity result) throws InterruptedException {
		// Waits until the latest dialog carries exactly that message; String.valueOf turns a null
		// message into "null", which does not match. After the positive button is pressed and the
		// looper idled, the result screen must be finishing.
		waitFor("the choice's reply", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "操作成功!".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.isFinishing());
	}

	@Test
	public void aWelfareOfTheNearestMerchantIsGrabbedFromTheTabAndKept() throws Exception {
		MainActivity main = welfareTab();
		assertEquals("抢福利", text(main, R.id.toolbar_title));
		// Welfare rows of every merchant in the list, in order; index 2 is the third row overall.
		List<View> welfares = views(main.findViewById(R.id.welfare_list), R.id.merchant_welfare_item_rl);
		assertEquals("小肥羊火锅(泉城路店)", ((TextView) views(main.findViewById(R.id.welfare_list), R.id.merchant_name).get(0)).getText().toString());
		assertEquals("参与12人,领取5份,剩余15份",
				((TextView) views(welfares.get(0), R.id.merchant_welfare_item_number).get(0)).getText().toString());
		assertEquals("a merchant shows its first two welfares", View.GONE, welfares.get(2).getVisibility());

		// Under Robolectric a click only records the started intent; next() fetches it, and the
		// test builds the screen itself.
		welfares.get(0).performClick();
		Intent open = next(main);
		assertEquals(WelfareInfoActivity.class.getName(), open.getComponent().getClassName());
		WelfareInfoActivity info = info(open);
		assertEquals("免费锅底", text(info, R.id.welfare_name));
		assertEquals("小肥羊火锅(泉城路店)", text(info, R.id.welfare_merchant_name));

		info.findViewById(R.id.yrhy_welfare_qiang).performClick();
		Intent won = next(info);
		assertEquals(QiangResultActivity.class.getName(), won.getComponent().getClassName());
		QiangResultActivity result = Robolectric.buildActivity(QiangResultActivity.class, won).setup().get();
		waitFor("the won welfare", () -> text(result, R.id.welfare_name).length() > 0);
		assertEquals("免费锅底", text(result, R.id.welfare_name));
		// With a member in AppHolder, the mobile field on the result screen stays GONE.
		assertEquals("a member needs not type who they are", View.GONE, result.findViewById(R.id.member_mobile).getVisibility());
		result.findViewById(R.id.welfare_save).performClick();
		confirm(result);

		// The counts read from the server now reflect the keep: 12 joined, 5 taken, 15 left become
		// 13, 6, 14. A second grab on the same welfare is then answered by a toast, not a new
		// screen.
		WelfareInfoActivity again = info("301", "2001");
		assertEquals("参与13人,领取6份,剩余14份", text(again, R.id.welfare_number));
		again.findViewById(R.id.yrhy_welfare_qiang).performClick();
		waitFor("the second grab's reply", () -> "您已抢到过该福利".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aWelfareNoneIsLeftOfSaysTryAgainAndAGivenUpOneIsLeftAgain() throws Exception {
		// Welfare 304 has 0 left, so a grab opens TryAgainActivity instead of a result, and that
		// card's welfare_save button just closes it.
		WelfareInfoActivity soldOut = info("304", "2002");
		assertEquals("参与6人,领取1份,剩余0份", text(soldOut, R.id.welfare_number));
		soldOut.findViewById(R.id.yrhy_welfare_qiang).performClick();
		Intent tryAgain = next(soldOut);
		assertEquals(TryAgainActivity.class.getName(), tryAgain.getComponent().getClassName());
		Activity card = Robolectric.buildActivity(TryAgainActivity.class, tryAgain).setup().get();
		card.findViewById(R.id.welfare_save).performClick();
		assertTrue(card.isFinishing());

		// Welfare 303 is won and then given up; afterwards its page shows 0 taken and 5 left.
		WelfareInfoActivity info = info("303", "2001");
		info.findViewById(R.id.yrhy_welfare_qiang).performClick();
		QiangResultActivity result = Robolectric.buildActivity(QiangResultActivity.class, next(info)).setup().get();
		waitFor("the won welfare", () -> text(result, R.id.welfare_name).length() > 0);
		result.findViewById(R.id.welfare_giveup).performClick();
		confirm(result);
		assertEquals("参与1人,领取0份,剩余5份", text(info("303", "2001"), R.id.welfare_number));

		// Clearing the map logs the member out for the rest of the test, and the grab is then
		// answered by the login toast.
		AppHolder.getInstance().member.clear();
		WelfareInfoActivity loggedOut = info("303", "2001");
		loggedOut.findViewById(R.id.yrhy_welfare_qiang).performClick();
		waitFor("the logged out grab's reply", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// the merchant's address still opens its map after the refusal
		click(loggedOut, R.id.welfare_merchant_address);
		assertEquals(MerchantInfoMapActivity.class.getName(), next(loggedOut).getComponent().getClassName());
	}

	@Test
	public void theMapOfTheWelfareTabShowsTheMerchantsThatGiveWelfares() throws Exception {
		MainActivity main = welfareTab();
		main.findViewById(R.id.toolbar_rightbtn).performClick();
		Intent open = next(main);
		assertEquals(WelfareMapActivity.class.getName(), open.getComponent().getClassName());
		WelfareMapActivity map = Robolectric.buildActivity(WelfareMapActivity.class, open).setup().get();
		View mapView = map.findViewById(R.id.bmapView);
		// The map gets the 480 x 1600 frame, whose centre (240, 800) is where the user is drawn.
		layout(mapView);
		// the map is centred on the user; 小肥羊 lies 0.001218° east and 0.001024° north (20000 px a degree)
		int toasts = ShadowToast.shownToastCount();
		waitFor("the merchants' pins", () -> {
			// 0.001218 × 20000 = 24.36 px right and 0.001024 × 20000 = 20.48 px up, giving
			// (264.36, 779.52); y is subtracted because screen y grows downward. The tap is
			// repeated until the pin is there.
			tap(mapView, 240 + 0.001218f * 20000, 800 - 0.001024f * 20000);
			return ShadowToast.shownToastCount() > toasts;
		});
		assertEquals("小肥羊火锅(泉城路店)", ShadowToast.getTextOfLatestToast());
		tap(mapView, 240, 800);
		assertEquals("您的位置", ShadowToast.getTextOfLatestToast());
	}

	static void tap(View view, float x, float y) {
		// A DOWN and an UP at the same point and time form a tap without movement.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** a shaken phone: two accelerometer readings far apart */
	private static void shake(SensorManager sensors) throws InterruptedException {
		// 0 and then 30 on every axis, with 100 ms of real time between the two readings.
		for (float g : new float[] { 0, 30 }) {
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { g, g, g }).build());
			Thread.sleep(100);
		}
	}

	private ShakeActivity shakeScreen(SensorManager sensors, Intent intent) throws InterruptedException {
		// Waits for the prize list to be filled, requires exactly two prizes, then shakes; the
		// caller reads the outcome from the returned screen.
		ShakeActivity screen = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		ViewGroup prizes = (ViewGroup) screen.findViewById(R.id.welfare_listView);
		waitFor("today's prizes", () -> prizes.getChildCount() > 0);
		assertEquals(2, prizes.getChildCount());
		shake(sensors);
		return screen;
	}

	@Test
	public void aShakeWinsAPrizeLeftThatTheMemberDoesNotHoldAndThenNone() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's SensorManager has no accelerometer until one is added, so getDefaultSensor
		// in shake would return null without this.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShakeActivity shake = shakeScreen(sensors, new Intent());
		Intent won = next(shake);
		assertEquals(ShakeResultActivity.class.getName(), won.getComponent().getClassName());
		assertEquals("电影票", won.getStringExtra("welfareName"));
		ShakeResultActivity result = Robolectric.buildActivity(ShakeResultActivity.class, won).setup().get();
		result.findViewById(R.id.welfare_save).performClick();
		// Saving the prize shows a toast and starts a new ShakeActivity, whose intent the second
		// round reuses. With that prize now held, the next shake opens TryAgainShakeActivity.
		Intent again = next(result);
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(ShakeActivity.class.getName(), again.getComponent().getClassName());

		ShakeActivity second = shakeScreen(sensors, again);
		assertEquals(TryAgainShakeActivity.class.getName(), next(second).getComponent().getClassName());
	}

	@Test
	public void aRefusedShakeSaysWhyAndTheNextShakeIsHeard() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		AppHolder.getInstance().member.put("id", "2999"); // no member the server knows
		ShakeActivity shake = shakeScreen(sensors, new Intent());
		// The first shake is answered by the login toast; once id 2001 is restored, a second shake
		// on the same screen must still open the result.
		waitFor("the refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		AppHolder.getInstance().member.put("id", "2001");
		shake(sensors);
		assertEquals(ShakeResultActivity.class.getName(), next(shake).getComponent().getClassName());
	}

	@Test
	public void myWelfaresFromTheMeTabShowTheirCodesAndWhereToCollectThemAndAreDeleted() throws Exception {
		Intent open = next(MerchantsTest.meTab(R.id.my_welfare));
		assertEquals(MyWelfareActivity.class.getName(), open.getComponent().getClassName());
		MyWelfareActivity mine = Robolectric.buildActivity(MyWelfareActivity.class, open).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.my_welfare_listView);
		// Layout is repeated inside the wait because rows appear only in a layout pass after the
		// adapter has data; a single layout before the reply would find none.
		waitFor("my welfares", () -> {
			layout(list);
			return !views(list, R.id.mywelfare_list_item_name).isEmpty();
		});
		assertEquals("欢唱一小时", ((TextView) views(list, R.id.mywelfare_list_item_name).get(0)).getText().toString());
		assertEquals("有效期：2026-12-01-2027-01-31",
				((TextView) views(list, R.id.mywelfare_list_item_welfare_date).get(0)).getText().toString());

		// The first welfare's image opens the list of points where it can be collected.
		views(list, R.id.mywelfare_list_item_img).get(0).performClick();
		Intent where = next(mine);
		assertEquals(LingQvDianListActivity.class.getName(), where.getComponent().getClassName());
		LingQvDianListActivity points = Robolectric.buildActivity(LingQvDianListActivity.class, where).setup().get();
		View pointList = points.findViewById(R.id.fragment);
		waitFor("the collection points", () -> {
			layout(pointList);
			return !views(pointList, R.id.merchant_list_item_name).isEmpty();
		});
		assertEquals("星光KTV", ((TextView) views(pointList, R.id.merchant_list_item_name).get(0)).getText().toString());

		// operate_btn opens the welfares already collected.
		mine.findViewById(R.id.operate_btn).performClick();
		MyWelfareYiLingActivity collected = Robolectric.buildActivity(MyWelfareYiLingActivity.class, next(mine)).setup().get();
		ListView collectedList = (ListView) collected.findViewById(R.id.my_welfare_listView);
		waitFor("my collected welfares", () -> {
			layout(collectedList);
			return !views(collectedList, R.id.mywelfare_list_item_name).isEmpty();
		});
		assertEquals("饮品买一送一", ((TextView) views(collectedList, R.id.mywelfare_list_item_name).get(0)).getText().toString());

		// The trash button comes from the first list, laid out earlier. Confirming restarts
		// MyWelfareActivity, and the deletion is then checked by polling the server's list for
		// member 2001, type 0, until it is empty; an IOException counts as not yet.
		views(list, R.id.trash).get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MyWelfareActivity.class.getName(), next(mine).getComponent().getClassName());
		waitFor("the deletion", () -> {
			try (java.io.InputStream in = new java.net.URL("http://" + Constants.SERVER
					+ "/api/myWelfare?memberId=2001&type=0").openStream()) {
				return new String(in.readAllBytes(), "UTF-8").contains("\"myWelfareList\":[]");
			} catch (java.io.IOException e) {
				return false;
			}
		});
	}

	@Test
	public void aNewWelfareListIsOfAnyTypeUntilOneIsChosenAndPagesAgainAfterTheLastPage() throws Exception {
		AppHolder.getInstance().location.setCityName("济南");
		// The DAO is driven directly with a bare BaseFragment and 3 per page. Page one holds 3,
		// hasMore is false after the next page, and a new list request starts over with hasMore
		// true.
		WelfareListDao dao = new WelfareListDao(new BaseFragment());
		dao.setCountPerPage("3");
		dao.requestNewMerchantList();
		requestsDone();
		assertEquals("three of the four merchants that give welfares", 3, dao.getMerchantWelfareList().size());
		dao.requestNextPageMerchantList();
		requestsDone();
		assertFalse(dao.isHasMore());
		dao.requestNewMerchantList();
		requestsDone();
		assertTrue(dao.isHasMore());
	}

	/** the collection points that a screen lists */
	private static int points(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.merchant_listView);
		// Data rows only: a ListView with headers or footers counts them as adapter items, e.g. 3
		// items with 1 header and 1 footer is 1 point.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void collectionPointsKeepToTheCityAndTypeAskedForAndShowEachPointOnce() throws Exception {
		AppHolder.getInstance().location.setCityName("济南");
		// Marks the city as newly changed; even so, the first list must show the KTV point only
		// once.
		AppHolder.getInstance().location.setChanged(true);
		Intent ktv = new Intent().putExtra("welfareId", "305");
		LingQvDianListActivity all = Robolectric.buildActivity(LingQvDianListActivity.class, ktv).setup().get();
		requestsDone();
		assertEquals("星光KTV once after a city change", 1, points(all));

		// putExtra changes the same intent, so this screen gets welfareId 305 plus category 1; no
		// point matches, and loading more keeps the count at 0.
		LingQvDianListActivity food = Robolectric.buildActivity(LingQvDianListActivity.class, ktv.putExtra("category", "1")).setup().get();
		requestsDone();
		assertEquals("a KTV is no 美食", 0, points(food));
		((LingQvDianListFragment) food.getSupportFragmentManager().findFragmentById(R.id.fragment)).onLoadMore();
		requestsDone();
		assertEquals(0, points(food));

		// The city set on the DAO is what counts here, not the location's 济南: welfare 307 in 青岛
		// lists 海边烧烤 first.
		LingQvDianListDao dao = new LingQvDianListDao(new BaseFragment());
		dao.setWelfareId("307");
		dao.setCity("青岛");
		dao.requestNewMerchantList();
		requestsDone();
		assertEquals("海边烧烤", dao.getMerchantList().get(0).get("name"));
	}
}
