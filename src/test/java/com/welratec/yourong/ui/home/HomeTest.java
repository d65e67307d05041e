/*
 * Exercises the home tab and the screens reached from it against a local stub server: banners,
 * categories, nearest cards, city and district switching, notices, special offers, search, offline
 * caching, scanning a code and adding a card by photo. Each test starts with a fresh, logged-out
 * User and logs in only where the screen needs it. The shared cards helper waits until the home
 * list has rows, so later steps see loaded data. Navigation is followed by building each next
 * screen from the intent the previous one started; results are handed back by hand through
 * receiveResult.
 */
package com.welratec.yourong.ui.home;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.dotShown;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.main;
import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.recycledRowDropsItsPicture;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.adapter.HomeCardAdapter;
import com.welratec.yourong.adapter.SpecialOffersAdapter;
import com.welratec.yourong.bean.Activitys;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.ui.find.AddCardActivity;
import com.welratec.yourong.ui.user.LoginActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.widget.LinearLayoutForListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// The port comes from the text after the first colon of Constants.SERVER, so the app's
		// requests reach this stub.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Home data loads by request; this blocks until the home list has at least one row and returns
	 * the list.
	 */
	private static LinearLayoutForListView cards(Activity main) throws InterruptedException {
		LinearLayoutForListView list = (LinearLayoutForListView) main.findViewById(R.id.home_listView);
		waitFor("the home page", () -> list.getChildCount() > 0);
		return list;
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.home_card_item_title)).getText().toString();
	}

	@Test
	public void theHomePageShowsTheCitysBannersCategoriesAndNearestCards() throws Exception {
		MainActivity main = main();
		LinearLayoutForListView cards = cards(main);
		ViewPager banners = (ViewPager) main.findViewById(R.id.home_viewpager);
		assertEquals(3, banners.getAdapter().getCount());
		// Moving to the last banner without animation must move the indicator's highlighted dot to
		// the same index.
		banners.setCurrentItem(2, false);
		assertTrue(dotShown(main.findViewById(R.id.home_indicator), 2));
		// eight categories and "all categories", eight to a page
		assertEquals(2, ((ViewPager) main.findViewById(R.id.grid_viewpager)).getAdapter().getCount());
		// the nearest first, at most 15
		assertEquals(15, cards.getChildCount());
		assertEquals("火锅会员卡", title(cards.getChildAt(0)));
		// The first card is the nearest, and its distance is shown in kilometres with three
		// decimals.
		assertEquals("0.157千米", ((TextView) cards.getChildAt(0).findViewById(R.id.home_card_item_distance)).getText());
		// With no login the notice badge is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.actionbar_notice_num).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_home).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());

		cards.getChildAt(0).performClick();
		Intent card = next(main);
		assertEquals(NewCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("3001", card.getStringExtra("id"));
		// Row 3 is a special offer rather than a card, so it opens the offers screen with its own
		// id.
		cards.getChildAt(3).performClick();
		Intent offer = next(main);
		assertEquals(SpecialOffersActivity.class.getName(), offer.getComponent().getClassName());
		assertEquals("4001", offer.getStringExtra("id"));

		// The long click shows the plus menu as a context menu; selecting item id 3 starts a
		// chooser, whose wrapped EXTRA_INTENT carries the share text.
		main.findViewById(R.id.actionbar_rightbtn).performLongClick();
		main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(3));
		Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		// The share link is built from the server address the app uses, so it carries the stub's
		// port.
		assertEquals("http://127.0.0.1:" + server.port() + "/share/download.html", share.getStringExtra(Intent.EXTRA_TEXT));

		click(main, R.id.home_more);
		// The more link switches to the nearby tab and its plain toolbar instead of opening a new
		// screen.
		assertEquals(R.id.main_tab_nearby, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
		assertEquals(View.GONE, main.findViewById(R.id.toolbar_home).getVisibility());
		assertEquals("附近", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
	}

	@Test
	public void aDistrictOrAnotherCityReloadsTheHomePage() throws Exception {
		MainActivity main = main();
		LinearLayoutForListView cards = cards(main);
		click(main, R.id.action_bar_city_container);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView districts = (GridView) popup.getContentView().findViewById(R.id.city_gridView);
		assertEquals(4, districts.getAdapter().getCount());
		// Choosing district 1 of the four renames the city label and reloads the home page, which
		// then has 3 + 1 + 3 + 3 = 10 rows.
		districts.performItemClick(null, 1, 1);
		TextView city = (TextView) main.findViewById(R.id.actionbar_city);
		assertEquals("济南历下区", city.getText().toString());
		waitFor("the district's cards", () -> cards.getChildCount() == 3 + 1 + 3 + 3);

		click(main, R.id.action_bar_city_container);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.city_change).performClick();
		Intent request = next(main);
		CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, request).setup().get();
		((EditText) cities.findViewById(R.id.input_search_query)).setText("qingd");
		ListView list = (ListView) cities.findViewById(R.id.listview);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// The city list was built separately from main, so its result is passed back by hand to
		// reach main's result handler.
		shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("青岛", city.getText().toString());
		// Picking a whole city clears the district name chosen earlier.
		assertNull(AppHolder.getInstance().location.getScityName());
		waitFor("the new city's cards", () -> cards.getChildCount() == 2 && title(cards.getChildAt(0)).equals("烧烤会员卡"));
	}

	@Test
	public void readingANoticeLowersTheBadgeAndDeletingOneRemovesIt() throws Exception {
		login("13800000001", "123456");
		MainActivity main = main();
		cards(main);
		TextView badge = (TextView) main.findViewById(R.id.actionbar_notice_num);
		assertEquals("2", badge.getText().toString());
		click(main, R.id.actionbar_notice);
		NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class, next(main)).setup().get();
		ListView list = (ListView) notices.findViewById(R.id.favor_listView);
		waitFor("the notices", () -> list.getAdapter().getCount() == 3);
		// Requests the list again; requestsDone waits for the pending request, and the count must
		// stay at 3, so a reload must not append a second copy of the rows.
		notices.noticeDao.requestList(); // asked for again, the list still shows each notice once
		requestsDone();
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, next(notices)).setup().get();
		TextView title = (TextView) detail.findViewById(R.id.notice_title);
		waitFor("the notice", () -> title.getText().length() > 0);
		assertEquals("积分到账", title.getText().toString());
		// Opening an unread notice lowers the badge on the still-open main screen from 2 to 1.
		assertEquals("1", badge.getText().toString());

		// Builds row 1 straight from the adapter, so its delete button exists without laying out
		// the list.
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.notice_item_delete).performClick();
		waitFor("the deletion", () -> list.getAdapter().getCount() == 2);
		// A new list screen built with no extras still shows two notices, which shows that the
		// deletion reached the server and was not only removed on screen.
		NoticeListActivity again = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
		ListView left = (ListView) again.findViewById(R.id.favor_listView);
		waitFor("the notices left", () -> left.getAdapter().getCount() == 2);
	}

	@Test
	public void aSpecialOfferOpensTheCitysOffersNearestFirst() throws Exception {
		MainActivity main = main();
		cards(main).getChildAt(3).performClick();
		SpecialOffersActivity offers = Robolectric.buildActivity(SpecialOffersActivity.class, next(main)).setup().get();
		ListView list = (ListView) offers.findViewById(R.id.special_offers_list);
		// The offers list for the city shows 2 + 2 = 4 rows; the test then reads row 2.
		waitFor("the offers", () -> list.getAdapter().getCount() == 2 + 2);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("观影买一送一", ((TextView) row.findViewById(R.id.so_title)).getText());
		assertEquals("12人喜欢", ((TextView) row.findViewById(R.id.so_like)).getText());
		row.findViewById(R.id.so_join).performClick();
		assertEquals("4002", next(offers).getStringExtra("id"));
		// Each adapter gets three items, the middle one without a picture, so the shared helper
		// can check that a row reused for an item with no picture does not keep the previous
		// picture.
		recycledRowDropsItsPicture(new SpecialOffersAdapter(offers, items(Activitys.class)), list, R.id.so_image);
		recycledRowDropsItsPicture(new HomeCardAdapter(offers, items(Card.class), false), list, R.id.home_card_item_img);
	}

	/** three items: with a picture, without one, with another picture */
	private static <T> List<T> items(Class<T> type) {
		// For Activitys this gives ids 9000, 9001 and 9002, each with range 1500, and images
		// /item/Activitys0.png, an empty string and /item/Activitys2.png.
		List<T> items = new ArrayList<T>();
		for (int i = 0; i < 3; i++) {
			// The map is converted through the app's JSON mapper, so the keys must match the
			// bean's JSON property names.
			items.add(JsonUtil.mapper.convertValue(Map.of("id", "900" + i, "range", "1500",
					"image", i == 1 ? "" : "/item/" + type.getSimpleName() + i + ".png"), type));
		}
		return items;
	}

	@Test
	public void searchingByTextOrVoiceListsTheMatchingCardsAndKeepsTheKeywords() throws Exception {
		MainActivity main = main();
		cards(main);
		click(main, R.id.actionbar_search);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(main)).setup().get();
		GridView recommended = (GridView) search.findViewById(R.id.search_history_gridView);
		waitFor("the recommended keywords", () -> recommended.getAdapter().getCount() == 5);
		type(search, R.id.search, "火锅");
		click(search, R.id.search_ok);
		ListView results = (ListView) search.findViewById(R.id.nearby_list);
		// Searching for the typed word lists 3 + 2 = 5 rows.
		waitFor("the hot pot cards", () -> results.getAdapter().getCount() == 3 + 2);

		click(search, R.id.search_voice);
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("KTV");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the dialog posted to the main looper before polling for the new results.
		shadowOf(Looper.getMainLooper()).idle();
		ListView ktv = (ListView) search.findViewById(R.id.nearby_list);
		// The row count alone would match the earlier search, so the test also waits for row 1 to
		// be a KTV card.
		waitFor("the KTV cards", () -> ktv.getAdapter().getCount() == 3 + 2
				&& ((TextView) ktv.getAdapter().getView(1, null, ktv).findViewById(R.id.home_card_item_title)).getText().toString().startsWith("KTV"));

		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.search_history_listView);
		// A new search screen shows the keyword history: 2 + 1 rows, with the latest keyword, KTV,
		// at the top.
		assertEquals(2 + 1, history.getAdapter().getCount());
		assertEquals("KTV", ((Map<?, ?>) history.getAdapter().getItem(0)).get("name"));
		// Clicking the third row leaves only one row in the history list.
		history.getAdapter().getView(2, null, history).performClick();
		assertEquals(1, history.getAdapter().getCount());
	}

	@Test
	public void withoutTheServerTheLastHomePageShows() throws Exception {
		cards(main());
		// With the server gone, a new main screen must still show the 15 cards cached from the
		// first load.
		server.stop();
		assertEquals(15, cards(main()).getChildCount());
	}

	/**
	 * Without a login, the notices and the add button both send the user to the login screen
	 * instead of their own screens.
	 */
	@Test
	public void loggedOutTheNoticesAndTheAddButtonAskForTheLogin() throws Exception {
		MainActivity main = main();
		click(main, R.id.actionbar_notice);
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		click(main, R.id.actionbar_rightbtn);
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void scanningACodeFromThePlusMenuShowsItsText() throws Exception {
		File frame = File.createTempFile("frame", ".png");
		// Encodes a known URL as a 200×200 QR code and draws it as black and white pixels into a
		// PNG file.
		BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/card/3001", BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
		ImageIO.write(image, "png", frame);
		// The capture screen is expected to decode its frame from the file named by this property;
		// it is cleared in finally so other tests start without it.
		System.setProperty("zxing.frame", frame.getPath());
		try {
			MainActivity main = main();
			main.findViewById(R.id.actionbar_rightbtn).performLongClick();
			main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(2));
			CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, next(main)).setup().get();
			// The capture screen starts the result screen as soon as it has decoded the frame, so
			// the result screen can be built right after it.
			CaptureResultActivity result = Robolectric.buildActivity(CaptureResultActivity.class, next(scan)).setup().get();
			assertEquals("http://127.0.0.1/card/3001", ((TextView) result.findViewById(R.id.scan_result)).getText().toString());
		} finally {
			System.clearProperty("zxing.frame");
		}
	}

	/** picks the picture file for the side of the card that the image view stands for */
	private static void photograph(Activity add, int side, File picture) {
		click(add, side);
		// Item 1 of the picker dialog is the choice that starts an activity for a result; that
		// pick is answered with the file's URI as if it had been chosen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void theAddButtonStoresACardByPhoto() throws Exception {
		login("13800000001", "123456");
		MainActivity main = main();
		click(main, R.id.actionbar_rightbtn);
		AddCardActivity add = Robolectric.buildActivity(AddCardActivity.class, next(main)).setup().get();
		type(add, R.id.edit_title, "Gym card");
		type(add, R.id.edit_cardNum, "88001");
		type(add, R.id.edit_card_mark, "前台办理");
		File picture = File.createTempFile("card", ".png");
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Supplies only the front picture first, so the first save below has a missing side.
		photograph(add, R.id.add_card_img_z, picture);
		// a cancelled pick of the back leaves the card without its back
		click(add, R.id.add_card_img_f);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The cancelled pick returns no data, and the back picture stays empty.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		click(add, R.id.add_card_btn);
		// Saving without both pictures is refused with a validation toast and no upload.
		assertEquals("信息不能为空", ShadowToast.getTextOfLatestToast());
		photograph(add, R.id.add_card_img_f, picture);
		click(add, R.id.add_card_btn);
		waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		// Reopens stored card 7001 in view mode, with isAdd false; its fields load by request, so
		// the test waits for the number.
		Intent stored = new Intent().putExtra("isAdd", false).putExtra("cardId", "7001");
		AddCardActivity card = Robolectric.buildActivity(AddCardActivity.class, stored).setup().get();
		EditText number = (EditText) card.findViewById(R.id.edit_cardNum);
		waitFor("the stored card", () -> number.getText().length() > 0);
		assertEquals("88001", number.getText().toString());
		assertEquals("前台办理", ((EditText) card.findViewById(R.id.edit_card_mark)).getText().toString());
		// In view mode the card number cannot be edited.
		assertFalse(number.isEnabled());
	}
}
