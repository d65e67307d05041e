/*
 * Robolectric tests of the yrhy launcher's home tab against a StubServer. Given a location fix
 * through the baidu.location system property, the tab must show the city, three banners and six
 * merchants, and its banners and shortcuts must open the right screens. A second test checks that
 * no image is fetched when the only-on-Wi-Fi preference is set. Each test starts with an empty
 * member map, so no one is logged in.
 */
package com.welratec.yrhy;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.dotShown;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yourong.Screens;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.ui.ScanningActivity;
import com.welratec.yrhy.ui.SearchActivity;
import com.welratec.yrhy.ui.ShakeActivity;
import com.welratec.yrhy.ui.WelfareInfoActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// No member is logged in, which is why the wish shortcut is expected to open
		// LoginActivity.
		AppHolder.getInstance().member = new HashMap<String, String>();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Clicks the view and returns the class of the next started activity. getNextStartedActivity
	 * takes that intent off the shadow's queue, so any launch not yet taken would be returned
	 * instead.
	 */
	private static String opened(MainActivity main, int id) {
		click(main, id);
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	/** taps the banner page that shows the title */
	private static Intent banner(MainActivity main, ViewPager banners, int page, String title) {
		// Selects the page without smooth scrolling and runs the main looper so the pager builds
		// its pages. Children are matched by title rather than by index, because the pager also
		// holds neighbouring pages. If nothing matches, nothing is clicked and the returned intent
		// is null.
		banners.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < banners.getChildCount(); i++) {
			View view = banners.getChildAt(i);
			if (title.equals(((TextView) view.findViewById(R.id.home_page_title)).getText().toString())) {
				view.performClick();
			}
		}
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void theHomeTabShowsTheCitysBannersTypesAndMerchantsAndItsShortcuts() throws Exception {
		// The fix reads latitude, longitude, city and is present only while the activity is built.
		// The finally block clears it so later tests start without one.
		System.setProperty("baidu.location", "36.67,117.03,济南市");
		MainActivity main;
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
		} finally {
			System.clearProperty("baidu.location");
		}
		LinearLayoutForListView merchants = (LinearLayoutForListView) main.findViewById(R.id.home_listView);
		// Six merchant rows mark the home data as loaded.
		waitFor("the home page", () -> merchants.getChildCount() == 6);
		ViewPager banners = (ViewPager) main.findViewById(R.id.home_viewpager);
		assertEquals(3, banners.getAdapter().getCount());
		// an enterprise's banner opens its merchant, a product's its welfare
		Intent merchant = banner(main, banners, 0, "新店开业 会员卡免费领");
		assertEquals(MerchantInfoActivity.class.getName(), merchant.getComponent().getClassName());
		assertEquals("2002", merchant.getStringExtra("merchantId"));
		Intent welfare = banner(main, banners, 2, "免费电影票 限时抢");
		assertEquals(WelfareInfoActivity.class.getName(), welfare.getComponent().getClassName());
		assertEquals("306", welfare.getStringExtra("welfareId"));
		// After page 2 is chosen, the indicator is expected to mark dot 2.
		assertTrue(dotShown(main.findViewById(R.id.home_indicator), 2));
		assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_home).getVisibility());
		assertEquals("济南市", ((TextView) main.findViewById(R.id.actionbar_city)).getText().toString());

		assertEquals(SearchActivity.class.getName(), opened(main, R.id.actionbar_search_icon));
		assertEquals(ScanningActivity.class.getName(), opened(main, R.id.yrhy_saomiao));
		assertEquals(ShakeActivity.class.getName(), opened(main, R.id.yrhy_yao));
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.yrhy_wish));
		click(main, R.id.home_more);
		assertEquals(R.id.yrhy_tab_merchant, ((android.widget.RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
	}

	@Test
	public void withImagesOnlyOnWifiTheTypeIconsAreNotFetched() throws Exception {
		// Set and flushed before the activity is built, so the screen sees it when it starts.
		Arad.preferences.putBoolean(Constants.P_wifi, true);
		Arad.preferences.flush();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayoutForListView merchants = (LinearLayoutForListView) main.findViewById(R.id.home_listView);
		waitFor("the home page", () -> merchants.getChildCount() == 6);
		try {
			Screens.settle(main, 1000);
			// Once the screen has settled, the stub server must have served no image at all.
			assertEquals("[]", server.imagesServed.toString());
		} finally {
			// Resets the flag on the shared yourong AppHolder so the Wi-Fi-only setting does not
			// carry into later tests in the same process.
			com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi = false;
		}
	}
}
