/*
 * Robolectric tests of the launcher's merchant tab against a StubServer, with member 2001 logged
 * in. The tab must list the city's merchants, a row must open its merchant, and joining must flip
 * the join label. After a city change each merchant must be listed once, and a shop-type selector
 * must darken the nearby layout. The static views helper also serves the other test classes for
 * finding views by id in a tree.
 */
package com.welratec.yrhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yourong.Screens;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantTabTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().member = new HashMap<String, String>();
		AppHolder.getInstance().member.put("id", "2001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the texts of the views with this id under a view, in order */
	static List<View> views(View root, int id) {
		// Walks the tree depth first, root before children, so matches come in child order and
		// nested matches are included. An empty list means no view has the id.
		List<View> found = new ArrayList<View>();
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	/**
	 * Waits until the adapter holds more than two entries, then measures and lays out the list at
	 * exactly 480 by 1600 pixels. A ListView only creates its row views on layout, so views would
	 * find none before this.
	 */
	private void waitFor(Activity activity, ListView list) throws InterruptedException {
		Screens.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
	}

	@Test
	public void theMerchantTabListsTheCitysMerchantsAndOneCanBeJoined() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.yrhy_tab_merchant).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.merchant_listView);
		waitFor(main, list);
		List<View> rows = views(list, R.id.merchant_list_item);
		// When fewer than three rows are found, the message gives the laid-out row count against
		// the adapter's count.
		assertTrue("rows: " + rows.size() + " of " + list.getAdapter().getCount(), rows.size() >= 3);
		assertEquals("商家列表", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
		// Captured before leaving the tab, to compare with the name the merchant screen shows.
		TextView first = (TextView) views(rows.get(0), R.id.merchant_list_item_name).get(0);

		rows.get(0).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MerchantInfoActivity.class.getName(), next.getComponent().getClassName());
		Activity info = Robolectric.buildActivity(MerchantInfoActivity.class, next).setup().get();
		TextView join = (TextView) info.findViewById(R.id.merchant_info_join);
		// A non-empty join label marks the merchant as loaded.
		Screens.waitFor("the merchant", () -> join.getText().length() > 0);
		assertEquals(first.getText().toString(), ((TextView) info.findViewById(R.id.merchant_info_name)).getText().toString());
		assertEquals("加入会员", join.getText().toString());

		join.performClick();
		// After the click, the label flips to the exit text once the server answers.
		Screens.waitFor("the joining", () -> "退出会员".equals(join.getText().toString()));
		assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
		assertEquals("退出会员", join.getText().toString());
	}

	@Test
	public void afterACityChangeTheTabListsEachMerchantOnce() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.requestsDone();
		// Marks the city as changed before the tab is first opened.
		AppHolder.getInstance().location.setChanged(true);
		main.findViewById(R.id.yrhy_tab_merchant).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Screens.requestsDone();
		// the six merchants of 济南
		ListView list = (ListView) main.findViewById(R.id.merchant_listView);
		// The adapter's count includes header and footer views, so they are subtracted to count
		// merchants only.
		assertEquals(6, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void aSelectorDimsTheMerchantTabInBlack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.yrhy_tab_merchant).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment in main_content must implement View.OnClickListener, or the cast below
		// fails. A bare View carrying the selector id is passed to it as if it had been clicked.
		View selector = new View(main);
		selector.setId(R.id.acs_selector_shoptype);
		((View.OnClickListener) main.getSupportFragmentManager().findFragmentById(R.id.main_content)).onClick(selector);
		// 0xA0000000 is black with alpha 0xA0, that is 160 of 255, about 63 percent opaque.
		assertEquals(0xA0000000, ((ColorDrawable) ((FrameLayout) main.findViewById(R.id.nearby_layout)).getForeground()).getColor());
	}
}
