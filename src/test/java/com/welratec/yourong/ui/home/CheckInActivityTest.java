/*
 * Checks the daily check-in screen against a local stub server for a logged-in user: the points
 * label, the calendar of days already checked in, and the button that leads to the points shop.
 * The screen is reached from the Me tab. After the loading dialog closes, checking in raises the
 * points once, and a second try the same day is refused. A freshly opened screen then marks today
 * on its calendar.
 */
package com.welratec.yourong.ui.home;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.squareup.timessquare.CalendarPickerView;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.ui.find.JiFenShopActivity;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
		login("13800000001", "123456");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** the check-in screen once this month's check-in days have come */
	private static CheckInActivity open(Intent intent) throws InterruptedException {
		CheckInActivity page = Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
		// The check-in days arrive by request; the test treats the disappearance of the fragment
		// tagged arad_dialog as the sign that loading has finished.
		waitFor("the check-in days", () -> page.getSupportFragmentManager().findFragmentByTag("arad_dialog") == null);
		return page;
	}

	/** the days marked on the calendar */
	private static List<String> marked(CalendarPickerView calendar) {
		List<String> days = new ArrayList<String>();
		// Each selected date is formatted as yyyy-MM-dd in the default time zone, so the result
		// can be compared with today's date formatted the same way.
		for (Date day : calendar.getSelectedDates()) days.add(new SimpleDateFormat("yyyy-MM-dd").format(day));
		return days;
	}

	@Test
	public void checkingInFromTheMeTabAddsPointsOnceADayAndMarksToday() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.main_tab_me);
		// Discards the activity started by the Me tab, so the next started activity is the
		// check-in screen.
		shadowOf(main).getNextStartedActivity();
		click(main, R.id.user_checkin);
		CheckInActivity page = open(shadowOf(main).getNextStartedActivity());
		TextView points = (TextView) page.findViewById(R.id.check_in_jifen);
		assertEquals("积分120", points.getText().toString());
		// Before checking in, the calendar has no marked day this month.
		assertEquals(Collections.emptyList(), marked(page.mCalendarView));

		click(page, R.id.check_in_btn);
		waitFor("the check-in", () -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("积分125", points.getText().toString());
		// The second press must not add points: the label stays at 125 and a refusal toast
		// appears.
		click(page, R.id.check_in_btn);
		waitFor("the refusal", () -> "今天已签到".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("积分125", points.getText().toString());

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// A second, newly built screen loads its days from the server again, so today's mark shows
		// the check-in was stored rather than only drawn on the first page.
		assertEquals(Collections.singletonList(today), marked(open(new Intent()).mCalendarView));

		click(page, R.id.toolbar_rightbtn);
		assertEquals(JiFenShopActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
