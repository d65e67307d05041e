/*
 * Robolectric tests of the yrhy merchant screens against a StubServer, with member 2001 logged in
 * and the location set directly on the shared AppHolder to 济南. They follow a merchant's page to
 * its welfares and map, list merchants by type from the home grid and from the type screen, and
 * check the member card's QR code. They also feed the scanner a generated QR image through the
 * zxing.frame system property, and search by typed text, through the speech dialog and from
 * history. A last test checks that recycled list rows drop their old picture, while small helpers
 * find views by id and wait until a list has laid out rows.
 */
package com.welratec.yrhy;

import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.recycledRowDropsItsPicture;
import static com.welratec.yourong.Screens.waitFor;
import static com.welratec.yrhy.MerchantTabTest.views;
import static com.welratec.yrhy.WelfareTest.layout;
import static com.welratec.yrhy.WelfareTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fasterxml.jackson.core.type.TypeReference;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yrhy.adapter.HomeGridFragment;
import com.welratec.yrhy.adapter.IndustryAdapter;
import com.welratec.yrhy.adapter.LingQvDianListAdapter;
import com.welratec.yrhy.adapter.MerchantListAdapter;
import com.welratec.yrhy.adapter.MerchantWelfareListAdapter;
import com.welratec.yrhy.adapter.ShakeWelfareListAdapter;
import com.welratec.yrhy.adapter.WishReply2Adapter;
import com.welratec.yrhy.bean.HomeType;
import com.welratec.yrhy.ui.CardActivity;
import com.welratec.yrhy.ui.MerchantInfoActivity;
import com.welratec.yrhy.ui.MerchantInfoMapActivity;
import com.welratec.yrhy.ui.MerchantListActivity;
import com.welratec.yrhy.ui.MerchantTypeListActivity;
import com.welratec.yrhy.ui.ScanningActivity;
import com.welratec.yrhy.ui.SearchActivity;
import com.welratec.yrhy.ui.WelfareInfoActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().member = new HashMap<String, String>();
		AppHolder.getInstance().member.put("id", "2001");
		// Set directly, so the screens get the 济南 coordinates without any location fix.
		AppHolder.getInstance().location.setLatitude(36.670976);
		AppHolder.getInstance().location.setLongitude(117.029782);
		AppHolder.getInstance().location.setCityName("济南");
	}

	@After
	public void tearDown() {
		// Clears the frame path set by frame so it does not outlive the test.
		System.clearProperty("zxing.frame");
		server.stop();
	}

	/**
	 * Text of each view with the id, in the depth-first order of views. Every match must be a
	 * TextView or the cast fails.
	 */
	private static List<String> names(View root, int id) {
		List<String> names = new java.util.ArrayList<String>();
		for (View v : views(root, id)) {
			names.add(((TextView) v).getText().toString());
		}
		return names;
	}

	/** the merchant rows of the list under root, once some have come */
	private static List<String> merchants(View root) throws InterruptedException {
		// Each poll runs layout again: rows that arrived after the last layout are not yet child
		// views, and views would miss them.
		waitFor("merchant rows", () -> {
			layout(root);
			return !views(root, R.id.merchant_list_item_name).isEmpty();
		});
		return names(root, R.id.merchant_list_item_name);
	}

	/** the launcher's me tab, once an entry of it was clicked */
	static MainActivity meTab(int entry) {
		// Each click is followed by a looper run so the tab switch and the entry's action finish.
		// The caller then takes the started intent from the returned activity.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.yrhy_tab_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static MerchantInfoActivity merchant(Intent intent) throws InterruptedException {
		MerchantInfoActivity info = Robolectric.buildActivity(MerchantInfoActivity.class, intent).setup().get();
		// A non-empty name shows the merchant has loaded.
		waitFor("the merchant", () -> text(info, R.id.merchant_info_name).length() > 0);
		return info;
	}

	@Test
	public void aMerchantsPageListsItsWelfaresAndShowsItOnTheMap() throws Exception {
		MerchantInfoActivity info = merchant(new Intent().putExtra("merchantId", "2001"));
		View welfares = info.findViewById(R.id.merchant_info_welfares);
		// The welfares are expected in this order, and the first one's count line reads 5 taken
		// and 15 left.
		assertEquals(List.of("免费锅底", "饮品买一送一", "甜品券"), names(welfares, R.id.merchant_welfare_list_item_name));
		assertEquals("已领取：5份,剩余：15份", names(welfares, R.id.yrhy_merchant_welfare_num).get(0));

		((ViewGroup) welfares).getChildAt(1).performClick();
		// Child 1, the second welfare, opens welfare 302 and carries the merchant id along.
		Intent welfare = next(info);
		assertEquals(WelfareInfoActivity.class.getName(), welfare.getComponent().getClassName());
		assertEquals("302", welfare.getStringExtra("welfareId"));
		assertEquals("2001", welfare.getStringExtra("merchantId"));

		info.findViewById(R.id.merchant_info_address).performClick();
		Intent map = next(info);
		assertEquals(MerchantInfoMapActivity.class.getName(), map.getComponent().getClassName());
		// The longitude travels in the intent as a string.
		assertEquals("117.031", map.getStringExtra("merchantLongitude"));
		Activity mapScreen = Robolectric.buildActivity(MerchantInfoMapActivity.class, map).setup().get();
		assertEquals("小肥羊火锅(泉城路店)", text(mapScreen, R.id.toolbar_title));
	}

	@Test
	public void merchantsOfATypeFromTheHomeGridOrTheTypeListAreListedUnderItsName() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A single type parsed from JSON. newInstance gets the list and page 0, and position 0 of
		// its grid is this type.
		ArrayList<HomeType> homeTypes = JsonUtil.mapper.readValue("[{\"id\":\"1_1\",\"name\":\"火锅\"}]",
				new TypeReference<ArrayList<HomeType>>() {
				});
		Fragment page = HomeGridFragment.newInstance(homeTypes, 0);
		// commitNow attaches the fragment at once, so its GridView already exists for the click
		// that follows.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, page).commitNow();
		((GridView) page.getView()).performItemClick(null, 0, 0);
		Intent open = next(main);
		assertEquals(MerchantListActivity.class.getName(), open.getComponent().getClassName());
		// The list screen takes the type name as its title and lists only the one hot-pot
		// merchant.
		Activity list = Robolectric.buildActivity(MerchantListActivity.class, open).setup().get();
		assertEquals("火锅", text(list, R.id.toolbar_title));
		assertEquals(List.of("小肥羊火锅(泉城路店)"), merchants(list.findViewById(R.id.fragment)));

		MerchantTypeListActivity types = Robolectric.buildActivity(MerchantTypeListActivity.class).setup().get();
		ViewGroup blocks = (ViewGroup) types.findViewById(R.id.type_linearLayout);
		waitFor("the types", () -> blocks.getChildCount() > 0);
		// Eight top-level type blocks are expected, the first of them 美食.
		assertEquals(8, blocks.getChildCount());
		assertEquals("美食", ((TextView) blocks.getChildAt(0).findViewById(R.id.type_name)).getText().toString());
		GridView subTypes = (GridView) blocks.getChildAt(1).findViewById(R.id.type_gridView);
		// Item 1 of block 1's grid opens the 电影 list.
		subTypes.performItemClick(null, 1, 1);
		Activity films = Robolectric.buildActivity(MerchantListActivity.class, next(types)).setup().get();
		assertEquals("电影", text(films, R.id.toolbar_title));
		assertEquals(List.of("万达影城"), merchants(films.findViewById(R.id.fragment)));

		// Clicking the block's ll_type row opens the whole type, listing both of its merchants.
		blocks.getChildAt(0).findViewById(R.id.ll_type).performClick();
		Activity all = Robolectric.buildActivity(MerchantListActivity.class, next(types)).setup().get();
		assertEquals("美食", text(all, R.id.toolbar_title));
		assertEquals(List.of("小肥羊火锅(泉城路店)", "蓝调西餐厅"), merchants(all.findViewById(R.id.fragment)));
	}

	@Test
	public void theMemberCardFromTheMeTabShowsTheMembersCodeAndTheMerchantsWhoseMemberTheyAre() throws Exception {
		Intent open = next(meTab(R.id.mycard));
		assertEquals(CardActivity.class.getName(), open.getComponent().getClassName());
		CardActivity card = Robolectric.buildActivity(CardActivity.class, open).setup().get();
		// The QR bitmap's ARGB pixels are read row by row into one array that ZXing decodes.
		Bitmap code = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.card_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// The decoded text is "m_" followed by the member id 2001 from setUp.
		assertEquals("m_2001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

		ViewGroup list = (ViewGroup) card.findViewById(R.id.home_listView);
		waitFor("the member's merchants", () -> list.getChildCount() > 0);
		// Merchant 2003 is the only merchant listed for the member, and its row opens that
		// merchant.
		assertEquals(List.of("星光KTV"), names(list, R.id.merchant_list_item_name));
		list.getChildAt(0).performClick();
		assertEquals("2003", next(card).getStringExtra("merchantId"));
	}

	/** a camera frame showing a QR code of the text */
	private static void frame(String text) throws Exception {
		// The frame is a temporary PNG deleted when the JVM exits. Its path goes into zxing.frame,
		// which tearDown clears.
		File file = File.createTempFile("frame", ".png");
		file.deleteOnExit();
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		// Where the BitMatrix bit is set the pixel is black (0), elsewhere white (0xFFFFFF),
		// filling the 200 by 200 image.
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
		ImageIO.write(image, "png", file);
		System.setProperty("zxing.frame", file.getPath());
	}

	@Test
	public void aScannedMerchantCodeOpensTheMerchantAndAnotherCodeIsRefused() throws Exception {
		// The code "s_2003" must open the merchant screen for merchant 2003, 星光KTV.
		frame("s_2003");
		ScanningActivity scan = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		assertEquals("扫一扫", text(scan, R.id.toolbar_title));
		Intent open = next(scan);
		assertEquals(MerchantInfoActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("星光KTV", text(merchant(open), R.id.merchant_info_name));

		frame("hello");
		ScanningActivity other = Robolectric.buildActivity(ScanningActivity.class).setup().get();
		// A code not in the merchant form makes the scanner finish with a refusal toast.
		waitFor("the refusal", () -> other.isFinishing());
		assertEquals("这不是商家的二维码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void merchantsAreSearchedTypedSpokenAndFromHistoryFromTheMerchantTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.yrhy_tab_merchant).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The merchant tab's right toolbar button opens the search screen.
		main.findViewById(R.id.toolbar_rightbtn).performClick();
		Intent open = next(main);
		assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());

		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
		((EditText) search.findViewById(R.id.search)).setText("火锅");
		search.findViewById(R.id.search_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("小肥羊火锅(泉城路店)"), merchants(search.findViewById(R.id.search_listView)));

		search.findViewById(R.id.search_voice).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The speech dialog's view is an EditText. The test types the words into it and presses
		// the positive button to run the spoken search.
		AlertDialog speech = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(speech).getView()).setText("经十路");
		speech.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// merchants can throw InterruptedException but the condition cannot, so a caught one
		// counts as not yet done.
		waitFor("the spoken search", () -> {
			try {
				return merchants(search.findViewById(R.id.search_listView)).size() == 2;
			} catch (InterruptedException e) {
				return false;
			}
		});
		assertTrue(merchants(search.findViewById(R.id.search_listView)).contains("万达影城"));

		((EditText) search.findViewById(R.id.search)).setText("没有的店");
		// Earlier toasts are cleared, so the count rises only for this search.
		ShadowToast.reset();
		search.findViewById(R.id.search_ok).performClick();
		waitFor("no data", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

		// A fresh search screen lists past queries newest first, including the spoken one and the
		// one that found nothing.
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.search_history_listView);
		layout(history);
		assertEquals(List.of("没有的店", "经十路", "火锅"), names(history, R.id.search_text));
		// Position 1 is 经十路, so clicking it reruns that search and shows its two merchants.
		history.performItemClick(history.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, merchants(again.findViewById(R.id.search_listView)).size());
	}

	/**
	 * A counter shared by every rows call in the run, so no two pictures get the same path.
	 */
	private static int pictures;

	/** three rows' data: a picture under key, none, another picture; the distance as given */
	private static List<Map> rows(String key, Object distance) {
		// With the counter at 0, a call gives /row/0.png, null and /row/1.png, and the next call
		// starts at /row/2.png. The distance goes in as given: a number for some adapters and a
		// string for others.
		List<Map> rows = new ArrayList<Map>();
		for (int i = 0; i < 3; i++) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put(key, i == 1 ? null : "/row/" + pictures++ + ".png");
			row.put("distance", distance);
			rows.add(row);
		}
		return rows;
	}

	@Test
	public void aRecycledRowShowsNoPictureOfTheItemItShowedBefore() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ViewGroup parent = new FrameLayout(context);
		// Each adapter gets rows carrying the picture key and the distance form it reads, together
		// with the id of its picture view.
		recycledRowDropsItsPicture(new MerchantListAdapter(context, rows("imageLogo", 1200.0), false), parent, R.id.merchant_list_item_img);
		recycledRowDropsItsPicture(new LingQvDianListAdapter(context, rows("imageLogo", "1.2km"), false), parent, R.id.merchant_list_item_img);
		recycledRowDropsItsPicture(new WishReply2Adapter(context, rows("imageLogo", 900.0), false, null), parent, R.id.merchantLogo);
		recycledRowDropsItsPicture(new MerchantWelfareListAdapter(context, rows("image", 0.0), false), parent, R.id.merchant_welfare_list_item_img);
		recycledRowDropsItsPicture(new ShakeWelfareListAdapter(context, rows("image", 0.0), false), parent, R.id.shake_welfare_list_item_img);
		List<Card> cards = new ArrayList<Card>();
		for (Map row : rows("image", "1500")) {
			// Card takes the distance under the key range, so the key is renamed before Jackson
			// converts each map to a Card.
			row.put("range", row.remove("distance"));
			cards.add(JsonUtil.mapper.convertValue(row, Card.class));
		}
		recycledRowDropsItsPicture(new IndustryAdapter(context, cards), parent, R.id.home_card_item_img);
	}
}
