/*
 * Exercises the wish screens under Robolectric with the frame clock paused: the wish wall and its
 * bubbles, the popularity ranking and joining a wish, making a wish with tags and dictated text, a
 * member's own wishes with replies and withdrawal, and the ranking adapter's joined-heart state.
 * Frames don't run on their own, so every wait goes through step(), which advances the main looper
 * 20 ms at a time. settle and rows loop on it with real sleeps in between so the server's replies
 * can land. follow turns the next started intent into a built activity of the expected class.
 */
package com.welratec.yrhy;

import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yrhy.MerchantTabTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yrhy.adapter.WishRankingListAdapter;
import com.welratec.yrhy.dao.WishDao;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.ui.MyWishActivity;
import com.welratec.yrhy.ui.WishActivity;
import com.welratec.yrhy.ui.WishInfoActivity;
import com.welratec.yrhy.ui.WishInfoViewActivity;
import com.welratec.yrhy.ui.WishRankingActivity;
import com.welratec.yrhy.ui.WishReply2Activity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WishTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// An empty member map means no one is logged in; tests that need a member put an id before
		// opening the wall.
		AppHolder.getInstance().member = new HashMap<String, String>();
		// the wish bubbles float for ever: frames only when the clock moves, which the tests don't do
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** lets 20 ms of the screen's time pass: a frame, and what was posted for it */
	private static void step() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/**
	 * Steps once after the click so the work it posts runs before the test reads the result.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		step();
	}

	/** lets the screen's requests finish; returns the screen that it starts, if any */
	private static Intent settle(Activity activity, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			step();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	/** the wish wall, opened from yrhy's launcher */
	private WishActivity wall() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		step();
		click(main, R.id.yrhy_tab_wish);
		// Read directly, not through settle: the tab click must start WishActivity at once.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(WishActivity.class.getName(), next.getComponent().getClassName());
		WishActivity wall = Robolectric.buildActivity(WishActivity.class, next).setup().get();
		// Waits for the ranking list to fill before looking for the bubbles.
		rows(wall, (ListView) wall.findViewById(R.id.wish_ranking_listView));
		long end = System.currentTimeMillis() + 20000;
		// Waits up to 20 s for the first bubble view to be added to the wall.
		while (wall.findViewById(R.id.imageView) == null && System.currentTimeMillis() < end) {
			settle(wall, 50);
		}
		return wall;
	}

	/** the list's rows once its request has filled it (XListView adds a header and a footer) */
	private List<View> rows(Activity activity, ListView list) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// <= 2 because the header and footer count as items; a list with one real row has a count
		// of 3.
		while (list.getAdapter().getCount() <= 2 && System.currentTimeMillis() < end) {
			settle(activity, 50);
		}
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<View> rows = new ArrayList<View>();
		// Children 1 to count-2 skip the header at 0 and the footer at the end; this relies on
		// every row fitting in the 1600 px frame.
		for (int i = 1; i < list.getChildCount() - 1; i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private static String text(View root, int id) {
		// First match only; throws if the root holds no view with that id.
		return ((TextView) views(root, id).get(0)).getText().toString();
	}

	/** the screen that the activity started */
	private static Activity follow(Activity from, Class<? extends Activity> to) {
		// Consumes the next started intent, so the screens must be followed in the order they were
		// opened.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(to, next).setup().get();
	}

	@Test
	public void theWishWallShowsTheWishesABubbleOpensItsWishAndJoiningNeedsALogin() throws Exception {
		WishActivity wall = wall();
		View bubble = wall.findViewById(R.id.imageView);
		assertEquals(View.VISIBLE, wall.findViewById(R.id.imageView2).getVisibility());
		assertEquals(View.INVISIBLE, wall.findViewById(R.id.imageView3).getVisibility());
		bubble.performClick();
		Activity wish = follow(wall, WishInfoViewActivity.class);
		assertEquals("心愿内容：想要一家平价的洗车店", text(wish.getWindow().getDecorView(), R.id.wish_content));
		assertEquals("发起人：13900000002", text(wish.getWindow().getDecorView(), R.id.wish_member_name));

		List<View> ranked = rows(wall, (ListView) wall.findViewById(R.id.wish_ranking_listView));
		// With no member id, both joining from a ranking row and sending a wish open
		// LoginActivity.
		views(ranked.get(0), R.id.wish_ranking_jion_btn).get(0).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
		click(wall, R.id.send_wish_btn);
		assertEquals(LoginActivity.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theRankingListsTheWishesByPopularityAndAMemberJoinsOne() throws Exception {
		AppHolder.getInstance().member.put("id", "2001");
		WishActivity wall = wall();
		click(wall, R.id.yrhy_wish_ranking);
		Activity ranking = follow(wall, WishRankingActivity.class);
		ListView list = (ListView) ranking.findViewById(R.id.wish_ranking_listView);
		List<View> rows = rows(ranking, list);
		assertEquals(3, rows.size());
		assertEquals("1", text(rows.get(0), R.id.wish_ranking_no));
		assertEquals("希望附近开一家24小时健身房", text(rows.get(0), R.id.wish_ranking_content));
		assertEquals("2人的共同心愿", text(rows.get(0), R.id.wish_ranking_people));

		View washing = null;
		for (View row : rows) {
			if (text(row, R.id.wish_ranking_content).equals("想要一家平价的洗车店")) {
				washing = row;
			}
		}
		// Joining keeps the member on the ranking screen; settle gives the request 500 ms, then a
		// fresh ranking shows that wish second with 2 people.
		views(washing, R.id.wish_ranking_jion_btn).get(0).performClick();
		assertNull(shadowOf(ranking).getNextStartedActivity());
		settle(ranking, 500);
		Activity again = Robolectric.buildActivity(WishRankingActivity.class).setup().get();
		rows = rows(again, (ListView) again.findViewById(R.id.wish_ranking_listView));
		assertEquals("想要一家平价的洗车店", text(rows.get(1), R.id.wish_ranking_content));
		assertEquals("2人的共同心愿", text(rows.get(1), R.id.wish_ranking_people));
	}

	@Test
	public void aMemberMakesAWishWithTagsAndDictatedContentAndSeesItAmongTheirWishes() throws Exception {
		AppHolder.getInstance().member.put("id", "2001");
		WishActivity wall = wall();
		click(wall, R.id.send_wish_btn);
		WishInfoActivity make = (WishInfoActivity) follow(wall, WishInfoActivity.class);

		// Validation comes in order: an empty send complains about the tags first, then, with two
		// tags chosen, about the content.
		click(make, R.id.send_btn);
		assertEquals("心愿标签不得为空", ShadowToast.getTextOfLatestToast());
		make.findViewById(R.id.merchant_type_1).performClick();
		make.findViewById(R.id.merchant_type_4).performClick();
		click(make, R.id.send_btn);
		assertEquals("心愿内容不得为空", ShadowToast.getTextOfLatestToast());

		// The voice button opens a dialog with a text field; the text entered there is copied into
		// wish_content when the dialog is confirmed.
		click(make, R.id.wish_voice);
		AlertDialog speech = ShadowAlertDialog.getLatestAlertDialog();
		editText(speech.getWindow().getDecorView()).setText("想吃正宗的湘菜");
		speech.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		step();
		assertEquals("想吃正宗的湘菜", ((EditText) make.findViewById(R.id.wish_content)).getText().toString());
		click(make, R.id.send_btn);
		// Waits up to 20 s for the send to finish and start MyWishActivity.
		Intent next = settle(make, 20000);
		assertEquals(MyWishActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("心愿发布成功", ShadowToast.getTextOfLatestToast());

		Activity mine = Robolectric.buildActivity(MyWishActivity.class, next).setup().get();
		List<View> rows = rows(mine, (ListView) mine.findViewById(R.id.my_wish_listView));
		assertEquals(2, rows.size());
		assertEquals("想吃正宗的湘菜", text(rows.get(0), R.id.wish_content));
	}

	@Test
	public void myWishesShowTheMerchantsRepliesAndOneIsWithdrawn() throws Exception {
		AppHolder.getInstance().member.put("id", "2002");
		WishActivity wall = wall();
		click(wall, R.id.wdxy_btn);
		Activity mine = follow(wall, MyWishActivity.class);
		List<View> rows = rows(mine, (ListView) mine.findViewById(R.id.my_wish_listView));
		assertEquals(2, rows.size());
		assertEquals("想要一家平价的洗车店", text(rows.get(0), R.id.wish_content));

		// The reply is added to wish 5003 before the replies screen opens, so its first load
		// includes it.
		server.replyToWish("5003", "2006", "本店洗车会员价19元");
		views(rows.get(0), R.id.wish_content).get(0).performClick();
		Activity replies = follow(mine, WishReply2Activity.class);
		List<View> reply = rows(replies, (ListView) replies.findViewById(R.id.my_wish_listView));
		assertEquals(1, reply.size());
		assertEquals("本店洗车会员价19元", text(reply.get(0), R.id.merchantReply));

		// The trash button comes from a row of the first list; confirming finishes the screen and
		// starts a fresh MyWishActivity.
		views(rows.get(0), R.id.trash).get(0).performClick();
		step();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		step();
		assertTrue(mine.isFinishing());
		Intent next = shadowOf(mine).getNextStartedActivity();
		// the list starts again at once: let the withdrawal that it follows reach the server first
		requestsDone();
		Activity after = Robolectric.buildActivity(MyWishActivity.class, next).setup().get();
		rows = rows(after, (ListView) after.findViewById(R.id.my_wish_listView));
		assertEquals(1, rows.size());
		assertEquals("希望附近开一家24小时健身房", text(rows.get(0), R.id.wish_content));
	}

	@Test
	public void aRankingRowShowsWhetherItsOwnWishIsJoinedAlsoWhenRecycled() throws Exception {
		WishDao dao = new WishDao(null);
		// A comma-separated list of joined ids; "15001" contains the text 5001, so only a whole-id
		// match keeps 5001 unjoined.
		dao.setWishIdsStr("15001,5002");
		List<Map> wishes = new ArrayList<Map>();
		for (String id : new String[] {"5001", "5002"}) {
			wishes.add(Map.of("id", id, "content", "心愿" + id, "popularity", "1"));
		}
		WishRankingListAdapter adapter = new WishRankingListAdapter(RuntimeEnvironment.getApplication(), wishes, false, dao);
		// Built for position 1 first, so the first reuse at position 0 must undo a joined state.
		View row = adapter.getView(1, null, null);
		ImageView heart = (ImageView) row.findViewById(R.id.wish_ranking_jion_btn);
		// The same row is passed back for positions 0, 1, 0, so a reused row must reset both the
		// heart image and its click listener; only the unjoined wish keeps a listener.
		for (int i : new int[] {0, 1, 0}) {
			adapter.getView(i, row, null);
			// 5002 is joined; 5001 is not, though "15001" holds it
			assertEquals(i == 1 ? R.drawable.yrhy_img_heart1 : R.drawable.yrhy_img_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
			assertEquals(i == 0, heart.hasOnClickListeners());
		}
	}

	private static EditText editText(View root) {
		// Depth-first search that returns the first EditText under root, or null, so the dialog's
		// field is found without knowing its id.
		if (root instanceof EditText) {
			return (EditText) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				EditText found = editText(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
