/*
 * Checks the voice assistant screen itself: reaching it, typed and spoken searches, spoken
 * answers, and its help, search, surprise and member buttons. Before each test the stub server
 * starts on the port from Constants.SERVER, the shared member map is reset to empty, and the
 * assistant is reached through the launcher. Tests then speak with say, type into the search field
 * or click buttons, and read the answer card, the merchant list or the started intents.
 */
package com.welratec.yrhy.assistant;

import static com.welratec.yrhy.assistant.Assistant.card;
import static com.welratec.yrhy.assistant.Assistant.merchants;
import static com.welratec.yrhy.assistant.Assistant.say;
import static com.welratec.yrhy.assistant.Assistant.spoken;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.ui.LoginActivity;
import com.welratec.yrhy.ui.LoginFragment;
import com.welratec.yrhy.ui.SearchActivity;
import com.welratec.yrhy.ui.SearchTwoActivity;
import com.welratec.yrhy.ui.SettingActivity;
import com.welratec.yrhy.ui.UnderstanderDemo;
import com.welratec.yrhy.ui.UserActivity;
import com.welratec.yrhy.ui.WebActivity;
import com.welratec.yrhy.ui.ZhaomuActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

import stubserver.StubServer;

/** The voice assistant itself: typed and spoken searches, spoken answers, its help and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {

	private StubServer server;
	private SearchTwoActivity assistant;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// an empty member map means no member id, so each test starts logged out
		AppHolder.getInstance().member = new HashMap<String, String>();
		assistant = Assistant.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private Intent next() {
		return shadowOf(assistant).getNextStartedActivity();
	}

	@Test
	public void theAssistantIsReachedAfterLoginAndFromSettingsSecondEntry() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText("13900000001");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		// the login goes through the stub server, so the next started activity is awaited rather
		// than read at once
		login.findViewById(R.id.login_btn).performClick();
		Intent[] after = new Intent[1];
		waitFor("the login", () -> (after[0] = shadowOf(login).getNextStartedActivity()) != null);
		assertEquals(SearchTwoActivity.class.getName(), after[0].getComponent().getClassName());
		// the preferences keep the MD5 of the password, not the password itself
		assertEquals(MD5.GetMD5Code("123456"), Arad.preferences.getString(Constants.P_password, ""));

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.yuyinzhushou_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent second = shadowOf(settings).getNextStartedActivity();
		assertEquals(UnderstanderDemo.class.getName(), second.getComponent().getClassName());
		// the settings' second entry opens UnderstanderDemo, a kind of SearchTwoActivity, which
		// answers a spoken sum as well
		SearchTwoActivity demo = Robolectric.buildActivity(UnderstanderDemo.class, second).setup().get();
		say(demo, "12加30等于几");
		waitFor("the answer", () -> card(demo).size() == 2);
	}

	@Test
	public void aTypedSearchListsTheMerchantsInPlace() throws Exception {
		((EditText) assistant.findViewById(R.id.search)).setText("火锅");
		assistant.findViewById(R.id.search_btn).performClick();
		// merchants reads the same searchAndDialog tag that card reads, so that tag holds either
		// the merchant list or the answer card
		waitFor("the merchants", () -> !merchants(assistant).isEmpty());
		assertEquals(Arrays.asList("小肥羊火锅(泉城路店)"), merchants(assistant));
	}

	@Test
	public void whatTheAssistantCannotPlaceIsSearchedForAsAMerchant() throws Exception {
		say(assistant, "西餐厅");
		// speech the assistant cannot place is copied into the search field and searched as a
		// merchant
		assertEquals("西餐厅", ((EditText) assistant.findViewById(R.id.search)).getText().toString());
		waitFor("the merchants", () -> !merchants(assistant).isEmpty());
		assertEquals(Arrays.asList("蓝调西餐厅"), merchants(assistant));
	}

	@Test
	public void aSpokenSumIsAnsweredOnTheCardAndAloud() throws Exception {
		say(assistant, "12加30等于几");
		waitFor("the answer", () -> card(assistant).size() == 2);
		assertEquals(Arrays.asList("12加30等于几", "42"), card(assistant));
		assertTrue(spoken().contains("42"));
	}

	@Test
	public void aRecipeOnTheCardOpensItsPage() throws Exception {
		say(assistant, "宫保鸡丁怎么做？");
		waitFor("the answer", () -> card(assistant).size() == 2);
		assertEquals("宫保鸡丁(点击查看详情)", card(assistant).get(1));
		// findViewById returns the first summary view, that is, the recipe's answer row
		View answer = assistant.getSupportFragmentManager().findFragmentByTag("searchAndDialog").getView().findViewById(R.id.summary);
		answer.performClick();
		Intent page = next();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		// the dish name and 做法 are joined into the search words
		assertEquals("https://www.baidu.com/s?wd=宫保鸡丁做法", page.getStringExtra("url"));
		assertTrue(spoken().contains("正在为您查找菜谱"));
	}

	@Test
	public void helpSwapsTheExamplesWithTheAnswers() {
		View help = assistant.findViewById(R.id.help_layout);
		View answers = assistant.findViewById(R.id.search_listView);
		assistant.findViewById(R.id.yuyinzhushou_help).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// each help click flips the help and the answer list between VISIBLE and GONE
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(View.GONE, answers.getVisibility());
		assistant.findViewById(R.id.yuyinzhushou_help).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, help.getVisibility());
		assertEquals(View.VISIBLE, answers.getVisibility());
	}

	@Test
	public void searchNowAndSurpriseOpenTheirScreens() {
		assistant.findViewById(R.id.search_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// search_ok opens SearchActivity and the surprise button ZhaomuActivity, each checked
		// right after its own click
		assertEquals(SearchActivity.class.getName(), next().getComponent().getClassName());
		assistant.findViewById(R.id.yuyinzhushou_jingxi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ZhaomuActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void meShowsTheLoginFormOrTheMembersPage() {
		assistant.findViewById(R.id.toolbar_rightbtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// without an id in the member map, the button shows the login form under the tag login
		assertTrue(assistant.getSupportFragmentManager().findFragmentByTag("login") instanceof LoginFragment);

		// once the member map has an id, the same button opens the member's page instead
		AppHolder.getInstance().member.put("id", "2001");
		assistant.findViewById(R.id.toolbar_rightbtn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UserActivity.class.getName(), next().getComponent().getClassName());
	}
}
