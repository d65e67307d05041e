/*
 * Tests the settings screen against a local stub server: logout, the two toggles, update check,
 * help pages and cache clearing. `setUp` starts the server, clears the shared user and registers
 * on `Arad.bus`, so `onEvent` keeps the latest `LoginInEvent`. It does not log in, so only the
 * logout test calls `login`. Each test builds its screen with `settings`; building a second screen
 * shows what the first left in preferences and shared state.
 */
package com.welratec.yourong.ui.member;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.next;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.welratec.arad.Arad;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.ui.user.LoginActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yrhy.ui.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private StubServer server;
	private LoginInEvent heard;

	public void onEvent(LoginInEvent event) {
		heard = event;
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
		Arad.bus.register(this);
	}

	@After
	public void tearDown() {
		Arad.bus.unregister(this);
		server.stop();
	}

	private static SettingActivity settings() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void logoutForgetsTheLoginAndOpensTheLoginScreen() throws Exception {
		login("13800000001", "123456");
		// The user is put in the cache, so the test can check that logout removes it.
		Arad.aCache.put("user", AppHolder.getInstance().user);
		SettingActivity settings = settings();
		click(settings, R.id.login_btn_out);
		assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
		// Logout stores empty strings rather than removing the keys; a removed key would return
		// the `null` default instead.
		assertEquals("", Arad.preferences.getString(Constants.P_username, null));
		assertEquals("", Arad.preferences.getString(Constants.P_password, null));
		assertNull(AppHolder.getInstance().user.getId());
		assertNull(Arad.aCache.getAsObject("user"));
		assertFalse(heard.isSignIn());

		// A second logout with nobody logged in only shows a toast and starts no screen.
		settings = settings();
		click(settings, R.id.login_btn_out);
		assertEquals("当前账号已退出", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void theTogglesAreKept() {
		SettingActivity settings = settings();
		click(settings, R.id.user_wifi_toggle);
		click(settings, R.id.user_push_switch_toggle);
		// Each toggle flips with one click: Wi-Fi-only turns on and push turns off, both in
		// preferences and in `AppHolder`.
		assertTrue(Arad.preferences.getBoolean(Constants.P_wifi, false));
		// The Wi-Fi-only flag is set only when no Wi-Fi network is available, so the expected
		// value depends on the test device's network state.
		assertEquals(!AndroidUtil.isWifiNetworkAvailable(settings), AppHolder.getInstance().isOnlyShowInWifi);
		assertFalse(Arad.preferences.getBoolean(Constants.P_push, true));
		assertFalse(AppHolder.getInstance().isPush);
		// A newly built screen reads Wi-Fi-only as on, so one more click turns it off and clears
		// the flag.
		settings = settings();
		click(settings, R.id.user_wifi_toggle);
		assertFalse(AppHolder.getInstance().isOnlyShowInWifi);
	}

	@Test
	public void aNewerVersionIsOfferedForDownload() throws Exception {
		SettingActivity settings = settings();
		click(settings, R.id.version_update);
		// The update offer shows as a `DialogFragment` tagged "update" once the stub's version
		// answer arrives.
		waitFor("the update offer", () -> settings.getSupportFragmentManager().findFragmentByTag("update") != null);
		AlertDialog offer = (AlertDialog) ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("update")).getDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button's action runs on the main looper, which must be idled before the
		// download intent is started.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download link is built on the stub's own address and port.
		assertEquals("http://127.0.0.1:" + server.port() + "/download/yourong.apk", download.getDataString());
	}

	@Test
	public void theHelpPagesOpenInTheWebScreen() throws Exception {
		SettingActivity settings = settings();
		click(settings, R.id.user_service);
		Intent page = next(settings);
		// The help item passes its title to `WebActivity`, which shows it in the toolbar and loads
		// `Constants.URL` with `act` and `state` parameters.
		assertEquals("售后服务", page.getStringExtra("title"));
		WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
		assertEquals(Constants.URL + "&act=pabout&state=3",
				shadowOf((WebView) web.findViewById(R.id.setting_webview)).getLastLoadedUrl());
		assertEquals("售后服务", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
	}

	@Test
	public void clearingTheCacheDeletesItsFilesAndSaysSo() throws Exception {
		File cached = new File(Arad.app.cachePath, "old.tmp");
		// `createNewFile` returns `false` if the file is left over from an earlier run, which
		// fails the test here.
		assertTrue(cached.createNewFile());
		SettingActivity settings = settings();
		click(settings, R.id.user_clear_cache);
		// Deletion finishes asynchronously, so the test polls until the file is gone.
		waitFor("the files deleted", () -> !cached.exists());
		// Advancing the main looper clock by three seconds lets the delayed completion toast
		// appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
	}
}
