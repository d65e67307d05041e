/*
 * Tests merchant-related screens against a local stub server: directions to a merchant's position,
 * reporting, message threads, binding a physical card, writing and listing comments, claiming
 * coupons and the stores that accept a card. The location fix is given through the baidu.location
 * system property, which tearDown clears so that no fix carries into a later test. Most tests log
 * in first and open their screen directly by intent with a merchant or card id, then wait for the
 * request-driven lists to fill.
 */
package com.welratec.yourong.ui.home;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Comment;
import com.welratec.yourong.bean.Message;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.bean.YhjEnterprise;
import com.welratec.yourong.ui.coupon.YhjLingquActivity;
import com.welratec.yourong.ui.find.RecommedCardActivity;
import com.welratec.yourong.ui.find.ZoomActivity;
import com.welratec.yourong.ui.message.MessageMyActivity;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
		// Without this, a fix set by one test would still be there for the test that expects none.
		System.clearProperty("baidu.location");
	}

	private static EnterprisePositionActivity position() {
		Intent intent = new Intent().putExtra("name", "老街面馆").putExtra("address", "济南市历下区")
				.putExtra("mapx", 117.02).putExtra("mapy", 36.66);
		EnterprisePositionActivity position = Robolectric.buildActivity(EnterprisePositionActivity.class,
				intent).setup().get();
		// Runs the work the screen posted to the main looper during setup, so it is ready before
		// the toolbar click.
		shadowOf(Looper.getMainLooper()).idle();
		return position;
	}

	@Test
	public void directionsGoFromTheFixToTheMerchantInTheMapApp() {
		// The fix is given as latitude, longitude and city, here 36.65 and 117.0.
		System.setProperty("baidu.location", "36.65,117.0,济南市");
		ComponentName maps = new ComponentName("com.baidu.BaiduMap", "Route");
		// Registers an activity that handles ACTION_VIEW for the baidumap scheme, so the screen
		// finds a map app to send its route to.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("baidumap");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, filter);
		EnterprisePositionActivity position = position();
		click(position, R.id.toolbar_rightbtn);
		String route = shadowOf(position).getNextStartedActivity().getDataString();
		// The origin is the fix, 36.65,117.0. The destination puts mapy before mapx, so the extras
		// 117.02 and 36.66 become latlng:36.66,117.02, followed by the merchant's name.
		assertTrue(route, route.contains("origin=latlng:36.65,117.0") && route.contains("destination=latlng:36.66,117.02|name:老街面馆"));
	}

	@Test
	public void withoutTheMapAppItsStorePageIsOffered() {
		// No map app is registered here, so the route click shows a dialog instead; confirming it
		// opens the app's store page.
		System.setProperty("baidu.location", "36.65,117.0,济南市");
		EnterprisePositionActivity position = position();
		click(position, R.id.toolbar_rightbtn);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(position).getNextStartedActivity().getDataString());
	}

	@Test
	public void directionsBeforeAFixAskToWait() {
		// With no fix set, asking for directions only shows a toast to wait.
		EnterprisePositionActivity position = position();
		click(position, R.id.toolbar_rightbtn);
		assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReportNeedsAReasonOrText() throws Exception {
		login("13800000001", "123456");
		EnterpriseReportActivity report = Robolectric.buildActivity(EnterpriseReportActivity.class).setup().get();
		click(report, R.id.report_btn);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Choosing a reason and typing text turns the empty report that was refused above into one
		// the server accepts.
		click(report, R.id.report_price);
		type(report, R.id.report_editText, "标价和结账不一样");
		click(report, R.id.report_btn);
		waitFor("the report sent", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void messagesToAMerchantAndItsRepliesShowInTheirThreads() throws Exception {
		login("13800000001", "123456");
		MessageMyActivity messages = Robolectric.buildActivity(MessageMyActivity.class,
				new Intent().putExtra("id", "2001")).setup().get();
		ListView list = (ListView) messages.findViewById(R.id.message_list);
		// Merchant 2001 starts with one thread; clicking it switches the same list to that
		// thread's two messages, the merchant's reply being the second.
		waitFor("the threads", () -> list.getCount() == 1);
		list.performItemClick(null, 0, 0);
		waitFor("the thread", () -> list.getCount() == 2);
		assertEquals("周末正常营业，欢迎光临！", ((Message) list.getItemAtPosition(1)).getContent());
		type(messages, R.id.message_content, "好的，周六见");
		click(messages, R.id.message_send);
		waitFor("the reply", () -> list.getCount() == 3);
		assertEquals("好的，周六见", ((Message) list.getItemAtPosition(2)).getContent());
		// Going back turns the list into the thread list again; sending from there starts a new
		// thread, listed first.
		messages.onBackPressed();
		waitFor("the threads again", () -> list.getCount() == 1);
		type(messages, R.id.message_content, "有停车位吗？");
		click(messages, R.id.message_send);
		waitFor("the new thread", () -> list.getCount() == 2);
		assertEquals("有停车位吗？", ((Message) list.getItemAtPosition(0)).getContent());

		// sent twice at once, each answer reloads the list: it shows each message once
		type(messages, R.id.message_content, "几点关门？");
		messages.findViewById(R.id.message_send).performClick();
		messages.findViewById(R.id.message_send).performClick();
		requestsDone();
		// Both sends were stored, and after both reloads the list shows 4 rows with no duplicates.
		assertEquals(4, list.getCount());
		list.performItemClick(null, 1, 1);
		waitFor("the thread again", () -> list.getCount() == 1);
		type(messages, R.id.message_content, "好的");
		messages.findViewById(R.id.message_send).performClick();
		messages.findViewById(R.id.message_send).performClick();
		requestsDone();
		// The thread had one message; the two sends add two, for 1 + 2 = 3 rows.
		assertEquals(3, list.getCount());
	}

	@Test
	public void aPhysicalCardIsBoundWithItsNumberAndPhone() throws Exception {
		login("13800000001", "123456");
		RecommedCardActivity bind = Robolectric.buildActivity(RecommedCardActivity.class,
				new Intent().putExtra("cardId", "3001").putExtra("type", "1")).setup().get();
		type(bind, R.id.recommend_card, "8800123");
		type(bind, R.id.recommend_mobile, "1380000");
		click(bind, R.id.recommend_submit);
		// A mobile number of only seven digits is refused before any request.
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.recommend_mobile, "13800000001");
		click(bind, R.id.recommend_submit);
		// The screen finishes itself once the binding succeeds, so isFinishing is what the test
		// waits for.
		waitFor("the binding", bind::isFinishing);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWrittenCommentShowsInTheMerchantsAndTheUsersLists() throws Exception {
		login("13800000001", "123456");
		WriteCommentActivity write = Robolectric.buildActivity(WriteCommentActivity.class,
				new Intent().putExtra("id", "2001")).setup().get();
		click(write, R.id.write_comment_submit);
		assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
		type(write, R.id.write_comment_content, "味道很好");
		click(write, R.id.write_comment_submit);
		waitFor("the comment saved", write::isFinishing);

		EnterpriseCommitActivity all = comments("2001", "0");
		ListView list = (ListView) all.findViewById(R.id.enterprise_commit_list);
		// The new comment is listed first, ahead of the one already on the server, which is the
		// row with photos.
		assertEquals(2, list.getCount());
		assertEquals("味道很好", ((Comment) list.getItemAtPosition(0)).getContent());
		GridView photos = (GridView) list.getChildAt(1).findViewById(R.id.commit_photos);
		photos.performItemClick(null, 0, 0);
		Intent zoom = shadowOf(all).getNextStartedActivity();
		assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
		// Tapping a photo opens the zoom screen with that photo's server path.
		assertEquals("/upload/comment/1.jpg", zoom.getStringExtra("path"));

		// Status 1 with the user's id 1001 lists that user's own comments, where only the new one
		// appears.
		ListView mine = (ListView) comments("1001", "1").findViewById(R.id.enterprise_commit_list);
		assertEquals(1, mine.getCount());
	}

	private static EnterpriseCommitActivity comments(String id, String status) throws InterruptedException {
		EnterpriseCommitActivity comments = Robolectric.buildActivity(EnterpriseCommitActivity.class,
				new Intent().putExtra("id", id).putExtra("status", status)).setup().get();
		ListView list = (ListView) comments.findViewById(R.id.enterprise_commit_list);
		waitFor("the comments", () -> list.getCount() > 0);
		return comments;
	}

	@Test
	public void aMerchantsCouponsAreClaimedOnce() throws Exception {
		login("13800000001", "123456");
		YhjLingquActivity coupons = Robolectric.buildActivity(YhjLingquActivity.class,
				new Intent().putExtra("id", "2001")).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.yhj_lingqu_list);
		waitFor("the coupons", () -> list.getCount() == 1);
		// The merchant's single row holds two coupons.
		assertEquals(2, ((YhjEnterprise) list.getItemAtPosition(0)).getDataList().size());
		click(coupons, R.id.yhj_lingqu_btn);
		waitFor("the claim", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		click(coupons, R.id.yhj_lingqu_btn);
		// The second claim is refused by the server with its own toast, so a merchant's coupons
		// can be claimed only once.
		waitFor("the second claim", () -> "您已领取过该商家的优惠券".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theStoresThatAcceptACardOpenTheirMapAndPhone() throws Exception {
		SYMDActivity stores = Robolectric.buildActivity(SYMDActivity.class, new Intent().putExtra("id", "3001")).setup().get();
		ListView list = (ListView) stores.findViewById(R.id.symd_list);
		// Waits for both store rows to be laid out, since their buttons are clicked through the
		// list's children.
		waitFor("the stores", () -> list.getChildCount() == 2);
		list.getChildAt(1).findViewById(R.id.symd_rl_tel).performClick();
		// The phone button dials the store's number through a tel: URI.
		assertEquals("tel:0531-88602006", shadowOf(stores).getNextStartedActivity().getDataString());
		list.getChildAt(0).findViewById(R.id.symd_rl_addr).performClick();
		Intent map = shadowOf(stores).getNextStartedActivity();
		assertEquals(EnterprisePositionActivity.class.getName(), map.getComponent().getClassName());
		// The address button opens the position screen with the store's longitude as mapx.
		assertEquals(117.031, map.getDoubleExtra("mapx", 0), 1e-9);
	}
}
