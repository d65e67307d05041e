/*
 * Checks the card detail screen against a local stub server. `setUp` starts the server, clears the
 * shared user, registers this test on `Arad.bus` and logs in, and `tearDown` undoes the first and
 * last of these. Each test opens a card with `open`, which waits until the merchant block has
 * loaded. It then clicks views and polls with `waitFor` until a toast or loaded data shows the
 * server's answer. `onEvent` counts `ObtainCardEvent` posts in `obtained`, so tests can tell a
 * granted card from a refused or unpaid one. The last test walks the older card screen through
 * merchant, products grid and product detail.
 */
package com.welratec.yourong.ui.home;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.Card;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.ObtainCardEvent;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewCardActivityTest {

	private StubServer server;
	/**
	 * Number of `ObtainCardEvent`s delivered during the current test; JUnit builds a new instance
	 * per test method, so it starts at 0 each time.
	 */
	private int obtained;

	/**
	 * Reached through the bus registration made in `setUp`; each delivery adds one, so two grants
	 * in one test would read 2.
	 */
	public void onEvent(ObtainCardEvent event) {
		obtained++;
	}

	@Before
	public void setUp() throws Exception {
		// The app sends requests to `Constants.SERVER`, so the stub must listen on the port
		// written after its first colon; if that part is not a plain number, `parseInt` throws and
		// every test fails in setup.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// `AppHolder` is a single shared instance, so a fresh `User` keeps a login from an earlier
		// test from leaking into this one.
		AppHolder.getInstance().user = new User();
		// Registered before any screen is opened, so `obtained` counts every grant the test
		// causes.
		Arad.bus.register(this);
		login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		// Unregistering stops this finished instance from receiving events posted by later tests.
		Arad.bus.unregister(this);
		server.stop();
	}

	/** opens a card's page as a list row does, once its merchant block has loaded */
	static NewCardActivity open(String id) throws Exception {
		// The card is parsed from JSON holding only id and title, so all other fields must come
		// from the page's own request.
		Card card = JsonUtil.node2pojo(JsonUtil.mapper.readTree("{\"id\":\"" + id + "\",\"title\":\"卡\"}"), Card.class);
		NewCardActivity page = Robolectric.buildActivity(NewCardActivity.class,
				new Intent().putExtra("id", id).putExtra("card", card)).setup().get();
		TextView tel = (TextView) page.findViewById(R.id.enterprise_tel);
		// The telephone field is filled only once the merchant has loaded, so callers can read
		// merchant fields without waiting again.
		waitFor("the merchant", () -> tel.getText().length() > 0);
		return page;
	}

	private static String text(NewCardActivity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void aCardsPageShowsItsMerchantAndIsKeptAsAFootprint() throws Exception {
		NewCardActivity page = open("3001");
		assertEquals("火锅会员卡", text(page, R.id.card_name));
		assertEquals("免费领取", text(page, R.id.card_acquire));
		assertEquals("0531-88602001", text(page, R.id.enterprise_tel));
		// Comments arrive with the card detail, so the list is already filled here; the stub holds
		// exactly one comment for card 3001.
		assertEquals(1, page.dao.getCommentList().size());
		// Product images come from a separate later request, so they are polled rather than
		// asserted at once.
		waitFor("the products", () -> page.productImgList.size() == 2);
		// Opening a card stores it in the local database under its id; this stored copy is the
		// footprint the test name refers to.
		assertNotNull(Arad.db.findById(Card.class, "3001"));

		// The second toolbar button marks the card as a favourite; success shows as a toast.
		click(page, R.id.toolbar_rightbtn2);
		waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// A newly opened page fetches the detail again, so `isCollect` being true shows the
		// favourite was kept by the server, not just by this page.
		assertTrue(open("3001").dao.getCardDetail().isCollect());
	}

	@Test
	public void aFreeCardIsObtainedOnce() throws Exception {
		NewCardActivity page = open("3001");
		click(page, R.id.card_acquire);
		waitFor("the card", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		// One successful grant posts exactly one event.
		assertEquals(1, obtained);
		// The same button on the same page is pressed again; the server refuses a card the user
		// already owns.
		click(page, R.id.card_acquire);
		waitFor("the refusal", () -> "您已拥有该卡".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPaidCardIsObtainedOnlyOncePaid() throws Exception {
		NewCardActivity page = open("3002");
		// Card 3002 is sold rather than free, so its acquire button carries a different label.
		assertEquals("立即购买", text(page, R.id.card_acquire));
		click(page, R.id.card_acquire);
		// `requestsDone` lets the order request finish; no event follows, because payment has not
		// succeeded.
		requestsDone();
		assertEquals(0, obtained);
		// the payment stand-in answers unpaid; here the test pays
		page.aliPay.paySuccess("");
		// Calling `paySuccess` drives the page's payment-success path, which only then requests
		// the card and posts the event.
		waitFor("the card", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, obtained);
	}

	@Test
	public void theMerchantsMapAndCommentFormOpenForItsCustomer() throws Exception {
		NewCardActivity page = open("3001");
		click(page, R.id.enterprise_address_ll);
		// `getNextStartedActivity` removes the intent it returns, so the next check sees only the
		// intent from the comment button.
		assertEquals(EnterprisePositionActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		click(page, R.id.enterprise_write_comment);
		assertEquals(WriteCommentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Neither click closes the card page.
		assertFalse(page.isFinishing());
	}

	@Test
	public void theOlderCardPageLeadsToTheMerchantItsProductsAndItsFavourite() throws Exception {
		// The older screen gets only the id extra and loads everything else from the server.
		CardActivity card = Robolectric.buildActivity(CardActivity.class, new Intent().putExtra("id", "3004")).setup().get();
		waitFor("the card", () -> ((TextView) card.findViewById(R.id.card_name)).getText().length() > 0);
		click(card, R.id.card_business);
		// Each later screen is built from the intent its predecessor started, so the extras that
		// screen put in the intent reach the new one.
		EnterpriseActivity merchant = Robolectric.buildActivity(EnterpriseActivity.class,
				shadowOf(card).getNextStartedActivity()).setup().get();
		waitFor("the merchant", () -> "蓝调西餐厅".equals(((TextView) merchant.findViewById(R.id.enterprise_title)).getText().toString()));
		click(merchant, R.id.toolbar_rightbtn2);
		waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		click(merchant, R.id.enterprise_products);
		EnterpriseProductActivity products = Robolectric.buildActivity(EnterpriseProductActivity.class,
				shadowOf(merchant).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) products.findViewById(R.id.product_gridView);
		waitFor("the products", () -> grid.getCount() == 1);
		// A click at position 0 with no view still reaches the grid's item listener, which opens
		// the first product.
		grid.performItemClick(null, 0, 0);
		ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class,
				shadowOf(products).getNextStartedActivity()).setup().get();
		waitFor("the product", () -> "菲力牛排".equals(((TextView) product.findViewById(R.id.product_name)).getText().toString()));
		// The product's rating is shown as the text 4.5.
		assertEquals("4.5", ((TextView) product.findViewById(R.id.product_rate_value)).getText().toString());
	}
}
