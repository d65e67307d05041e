/*
 * Tests the member tab of `MainActivity` and the use-card screen against a local stub server.
 * `setUp` starts the server and clears the user but does not log in, so the first test can check
 * the logged-out tab before calling `login` itself. Dialog steps go through helpers: `confirm`
 * presses the positive button of the newest `AlertDialog` and runs pending main-thread work.
 * `type` and `findEdit` fill the first text field of a dialog before confirming it. The payment
 * and top-up tests compare balances read from newly built use-card screens, so every value checked
 * comes back from the server.
 */
package com.welratec.yourong.ui.member;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.requestsDone;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.MyCard;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.ui.user.LoginActivity;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// `AppHolder` holds one shared user, so a fresh `User` means logged out at the start of
		// every test.
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each call takes the next started intent off the queue, so consecutive calls return
	 * successive starts; if nothing was started, the `null` intent makes `getComponent` throw.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	private static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper lets whatever the button click posted, such as a filter request,
		// start before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theMemberTabListsFiltersPinsAndDeletesMyCards() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_member);
		// This discards an intent started while opening the tab, so the check below sees only the
		// one from the header click.
		shadowOf(main).getNextStartedActivity();
		// Logged out, the header shows the login prompt, and clicking it opens the login screen.
		assertEquals("点击登录", ((TextView) main.findViewById(R.id.zhaomu_name)).getText().toString());
		click(main, R.id.member_info_rl);
		assertEquals(LoginActivity.class.getName(), next(main));

		// Logging in while the main screen already exists must refresh the tab; the stub then
		// returns two cards.
		login("13800000001", "123456");
		ListView cards = (ListView) main.findViewById(R.id.member_card_list);
		waitFor("my cards", () -> cards.getCount() == 2);
		assertEquals("张三", ((TextView) main.findViewById(R.id.zhaomu_name)).getText().toString());
		click(main, R.id.member_info_rl);
		assertEquals(MemberInfoActivity.class.getName(), next(main));
		// Tapping the first row opens its use-card page with that card's number as `cardId`.
		cards.performItemClick(null, 0, 0);
		Intent use = shadowOf(main).getNextStartedActivity();
		assertEquals("8800100001", use.getStringExtra("cardId"));

		click(main, R.id.member_category);
		AlertDialog kinds = ShadowAlertDialog.getLatestAlertDialog();
		// The third entry of the kind list is chosen, and `confirm` applies it; only the
		// count-type card remains.
		kinds.getListView().performItemClick(null, 2, 2);
		confirm();
		waitFor("the count cards", () -> cards.getAdapter().getCount() == 1 && "火锅次卡".equals(((MyCard) cards.getItemAtPosition(0)).getTitle()));

		click(main, R.id.member_nearby);
		click(main, R.id.member_nearby);
		// `getView` inflates a new row for position 1; its top button pins that card, which then
		// moves to position 0.
		View second = cards.getAdapter().getView(1, null, cards);
		second.findViewById(R.id.member_card_top).performClick();
		waitFor("the pin", () -> "火锅次卡".equals(((MyCard) cards.getItemAtPosition(0)).getTitle()));
		// The same button on the now-pinned first row unpins it, and the reloaded list shows a
		// `top` value of 0 there.
		cards.getAdapter().getView(0, null, cards).findViewById(R.id.member_card_top).performClick();
		waitFor("the unpin", () -> "取消置顶成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("the list again", () -> ((MyCard) cards.getItemAtPosition(0)).getTop() == 0);

		// Deleting asks for confirmation first; after confirming, the list drops from two cards to
		// one.
		cards.getAdapter().getView(0, null, cards).findViewById(R.id.member_card_delete).performClick();
		confirm();
		waitFor("the deletion", () -> cards.getCount() == 1);
	}

	@Test
	public void aLogoutEmptiesAFilteredList() throws Exception {
		// Logging in before the main screen is built lets the tab load cards as soon as it opens.
		login("13800000001", "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_member);
		ListView cards = (ListView) main.findViewById(R.id.member_card_list);
		click(main, R.id.member_category);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
		confirm();
		waitFor("the count cards", () -> cards.getCount() == 1);
		// Logout is pressed on a separate settings screen, yet the member list is checked at once
		// without `waitFor`, so it must be emptied during the click.
		click(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.login_btn_out);
		assertEquals(0, cards.getCount());
	}

	/** the use-card page of the stored-value card 8800100001 (500 yuan, merchant 2002) */
	private static UseCardNewActivity useCard() throws InterruptedException {
		UseCardNewActivity use = Robolectric.buildActivity(UseCardNewActivity.class,
				new Intent().putExtra("cardId", "8800100001")).setup().get();
		waitFor("the card", () -> ((TextView) use.findViewById(R.id.card_info)).getText().toString().startsWith("余额"));
		return use;
	}

	@Test
	public void payingWithACouponLowersTheBalanceByWhatIsLeftToPay() throws Exception {
		login("13800000001", "123456");
		UseCardNewActivity use = useCard();
		assertEquals("余额：500元", ((TextView) use.findViewById(R.id.card_info)).getText().toString().trim());
		// Product and picture counts are taken only after the first loads settle, so they can be
		// compared after the reload below.
		requestsDone();
		int products = use.useCardDao.getProductList().size(), pictures = use.productImgList.size();
		click(use, R.id.card_pay);
		// each amount asks for its coupons; one answer at a time, as a user types
		requestsDone();
		// The pay dialog is a `DialogFragment` shown under the tag "dialog"; its root view reaches
		// all its fields.
		DialogFragment pay = (DialogFragment) use.getSupportFragmentManager().findFragmentByTag("dialog");
		View dialog = pay.getDialog().findViewById(R.id.yhj_pay_money).getRootView();
		((EditText) dialog.findViewById(R.id.yhj_pay_money)).setText("1000");
		requestsDone();
		dialog.findViewById(R.id.yhj_dia_confirm).performClick();
		assertEquals("卡内余额不足，请现金支付！", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.yhj_pay_money)).setText("");
		requestsDone();
		dialog.findViewById(R.id.yhj_dia_confirm).performClick();
		assertEquals("支付金额必须大于0！", ShadowToast.getTextOfLatestToast());

		((EditText) dialog.findViewById(R.id.yhj_pay_money)).setText("150");
		ListView coupons = (ListView) dialog.findViewById(R.id.yhj_dialog_list);
		requestsDone();
		// For 150 the stub offers exactly one coupon.
		assertEquals(1, use.yhjDao.getYhjDiaList().size());
		coupons.performItemClick(null, 0, 0);
		// The coupon is worth 20, so 150 − 20 leaves 130.0 to pay from the card.
		assertEquals("130.0", ((TextView) dialog.findViewById(R.id.yhj_shifu_money)).getText().toString());
		dialog.findViewById(R.id.yhj_dia_confirm).performClick();
		waitFor("the payment", () -> "支付成功！".equals(ShadowToast.getTextOfLatestToast()));
		requestsDone(); // the card is loaded anew, and its merchant's comments and products with it
		// Equal counts show the reload after payment replaced the product and picture lists;
		// appending would have doubled them.
		assertEquals(products, use.useCardDao.getProductList().size());
		assertEquals(pictures, use.productImgList.size());
		// 500 − 130 = 370.0 on a newly loaded page, confirming the server charged only what was
		// left to pay.
		assertEquals("余额：370.0元", ((TextView) useCard().findViewById(R.id.card_info)).getText().toString().trim());
	}

	@Test
	public void aTopUpAddsToTheBalanceOnlyOncePaid() throws Exception {
		login("13800000001", "123456");
		UseCardNewActivity use = useCard();
		click(use, R.id.card_recharge);
		AlertDialog amount = ShadowAlertDialog.getLatestAlertDialog();
		// Text that is not a number is refused before any request is made.
		type(amount, "abc");
		assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
		click(use, R.id.card_recharge);
		type(ShadowAlertDialog.getLatestAlertDialog(), "100");
		requestsDone();
		// After the top-up request but before payment, the server still reports 500.
		assertEquals("余额：500元", ((TextView) useCard().findViewById(R.id.card_info)).getText().toString().trim());
		// the payment stand-in answers unpaid; here the test pays
		use.aliPay.paySuccess("");
		String balance = "";
		// The loop builds a new page each pass until the balance shows 600 (500 + 100) or 15
		// seconds pass; the assert below then fails with the last text seen.
		for (long end = System.currentTimeMillis() + 15000; !balance.contains("600") && System.currentTimeMillis() < end; ) {
			balance = ((TextView) useCard().findViewById(R.id.card_info)).getText().toString();
		}
		assertEquals("余额：600.0元", balance.trim());

		click(use, R.id.card_qcode);
		DialogFragment code = (DialogFragment) use.getSupportFragmentManager().findFragmentByTag("dialog");
		// The QR dialog gets an image path built from the card number.
		assertEquals("/code/qr/8800100001.png", code.getArguments().getString("img"));
	}

	/**
	 * Presses the positive button after filling the field, then runs the main looper so the
	 * button's handler completes before the caller checks toasts.
	 */
	private static void type(AlertDialog dialog, String text) {
		findEdit(dialog.getWindow().getDecorView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search that returns the first `EditText` in child order, or `null` if there is
	 * none, in which case `type` throws on `setText`.
	 */
	private static EditText findEdit(View view) {
		if (view instanceof EditText) return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) view).getChildAt(i));
				if (e != null) return e;
			}
		return null;
	}
}
