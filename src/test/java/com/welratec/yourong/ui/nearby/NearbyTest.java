/*
 * Tests the nearby tab and a category's card list against a local stub server. `setUp` starts the
 * server and clears the shared user. `choose` opens a filter button's popup window and picks an
 * entry in its first list, and optionally one in its second. List sizes are always checked as data
 * rows plus 2 extra adapter rows, so the first data row is at position 1. The first test checks
 * row content, the screens a row opens, and filtering and sorting. The second checks paging,
 * pull-to-refresh and filters.
 */
package com.welratec.yourong.ui.nearby;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.main;
import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.ui.home.CardListActivity;
import com.welratec.yourong.ui.home.EnterpriseActivity;
import com.welratec.yourong.ui.home.NewCardActivity;
import com.welratec.yourong.ui.member.FootPrintActivity;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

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

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** picks an entry of the filter window that the button opens, then a sub-entry if given */
	private static void choose(Activity screen, int button, int position, int sub) {
		click(screen, button);
		// The newest popup is taken from the application shadow, so it must be the one the click
		// just opened.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ViewGroup lists = (ViewGroup) window.getContentView();
		((ListView) lists.getChildAt(0)).performItemClick(null, position, position);
		if (sub >= 0) {
			((ListView) lists.getChildAt(1)).performItemClick(null, sub, sub);
		}
	}

	@Test
	public void theNearbyTabListsTheCitysMerchantsNearestFirstWithFilters() throws Exception {
		MainActivity main = main();
		click(main, R.id.main_tab_nearby);
		ListView list = (ListView) main.findViewById(R.id.nearby_list);
		// Six merchants plus the two extra rows give 8.
		waitFor("the merchants", () -> list.getAdapter().getCount() == 6 + 2);
		assertEquals("附近", text(main.getWindow().getDecorView(), R.id.toolbar_title));
		// Position 1 is the first merchant, which is the nearest one.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("小肥羊火锅(泉城路店)", text(first, R.id.nearby_item_title));
		assertEquals("0.157千米", text(first, R.id.nearby_item_distance));
		LinearLayout cards = (LinearLayout) first.findViewById(R.id.nearby_item_cards);
		// This merchant offers three cards, each shown as a clickable child; the first opens card
		// 3001.
		assertEquals(3, cards.getChildCount());
		cards.getChildAt(0).performClick();
		Intent card = next(main);
		assertEquals(NewCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("3001", card.getStringExtra("id"));
		click(main, R.id.foot_print);
		assertEquals(FootPrintActivity.class.getName(), next(main).getComponent().getClassName());
		// Clicking the row itself opens merchant 2001.
		first.performClick();
		Intent merchant = next(main);
		assertEquals(EnterpriseActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals("2001", merchant.getStringExtra("id"));

		requestsDone(); // the filters' own request
		// The first type and its first sub-entry leave two merchants, and the button shows the
		// chosen label.
		choose(main, R.id.acs_selector_shoptype, 0, 0);
		assertEquals("美食", ((Button) main.findViewById(R.id.acs_selector_shoptype)).getText().toString());
		waitFor("the restaurants", () -> list.getAdapter().getCount() == 2 + 2);
		// Sort entry 1 has no sub-list; the count stays 2 + 2 while the order changes.
		choose(main, R.id.acs_selector_sort, 1, -1);
		waitFor("the most liked first", () -> list.getAdapter().getCount() == 2 + 2
				&& text(list.getAdapter().getView(1, null, list), R.id.nearby_item_title).equals("蓝调西餐厅"));
		assertEquals("人气最高", ((Button) main.findViewById(R.id.acs_selector_sort)).getText().toString());
	}

	@Test
	public void aCategoryTileListsItsCardsPageByPageWithFilters() throws Exception {
		MainActivity main = main();
		ViewPager tiles = (ViewPager) main.findViewById(R.id.grid_viewpager);
		// The category tiles span two pages.
		waitFor("the category tiles", () -> tiles.getAdapter().getCount() == 2);
		tiles.setCurrentItem(1);
		// The ViewPager's last child is taken as the second page's grid, which holds a single
		// tile.
		GridView page = (GridView) tiles.getChildAt(tiles.getChildCount() - 1);
		waitFor("the last tiles", () -> page.getAdapter().getCount() == 1);
		page.performItemClick(null, 0, 0);
		CardListActivity all = Robolectric.buildActivity(CardListActivity.class, next(main)).setup().get();
		assertEquals("全部分类", text(all.getWindow().getDecorView(), R.id.toolbar_title));
		ListView list = (ListView) all.findViewById(R.id.nearby_list);
		// A page holds 15 cards, so the count is 15 + 2 rows.
		waitFor("the first page", () -> list.getAdapter().getCount() == 15 + 2);
		// Row 16 is the last row (15 + 2 − 1); clicking it loads the next page, which brings the
		// total to 17 cards.
		list.getAdapter().getView(16, null, list).performClick();
		waitFor("the last page", () -> list.getAdapter().getCount() == 17 + 2);
		// With 17 cards, the last row at 17 + 2 − 1 = 18 reports that there is no more to load.
		assertEquals("没有更多了", ((TextView) list.getAdapter().getView(18, null, list)).getText().toString());
		// pulled down at its top, the list starts again from the first page
		long t = SystemClock.uptimeMillis();
		// Down at y 10 and up at y 300 form a 290-pixel drag from the top of the list, which
		// triggers the refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 300, 0));
		waitFor("the first page again", () -> list.getAdapter().getCount() == 15 + 2);
		// Paging works again after the refresh, reaching the same 17 cards.
		list.getAdapter().getView(16, null, list).performClick();
		waitFor("the last page again", () -> list.getAdapter().getCount() == 17 + 2);

		// The first entry of the price selector leaves 9 cards.
		choose(all, R.id.acs_selector_price, 0, -1);
		waitFor("the district's cards", () -> list.getAdapter().getCount() == 3 + 3 + 3 + 2);
		// The first type's third sub-entry leaves three cards, the first being the western food
		// card.
		choose(all, R.id.acs_selector_shoptype, 0, 2);
		waitFor("the district's western food", () -> list.getAdapter().getCount() == 3 + 2);
		assertEquals("西餐会员卡", text(list.getAdapter().getView(1, null, list), R.id.home_card_item_title));
	}
}
