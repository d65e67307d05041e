/*
 * Checks that the settings toggle for showing images only on Wi-Fi sets AppHolder's
 * isOnlyShowInWifi at once, that starting MainActivity brings the flag back after it was cleared
 * in memory, and that a second click clears it.
 */
package com.welratec.yrhy.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welratec.arad.utils.AndroidUtil;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yrhy.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/** yrhy's screens read the Wi-Fi-only flag from yourong's holder */
	@Test
	public void wifiOnlyImagesReachTheScreensNowAndAtTheNextStart() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The toggle is tested off Wi-Fi, and this assert guards that precondition.
		assertTrue("the device is off Wi-Fi", !AndroidUtil.isWifiNetworkAvailable(settings));
		settings.findViewById(R.id.user_wifi_toggle).performClick();
		assertTrue(AppHolder.getInstance().isOnlyShowInWifi);

		// Clearing the flag by hand and then starting MainActivity imitates a new start, so the
		// flag must be read back from what the toggle stored.
		AppHolder.getInstance().isOnlyShowInWifi = false;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(AppHolder.getInstance().isOnlyShowInWifi);

		settings.findViewById(R.id.user_wifi_toggle).performClick();
		assertFalse(AppHolder.getInstance().isOnlyShowInWifi);
	}
}
