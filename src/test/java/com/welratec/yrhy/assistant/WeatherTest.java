/*
 * Drives the voice assistant with spoken weather questions against a stub server and checks what
 * the weather screen shows. Each test starts its own stub, and weather() says the sentence to the
 * assistant and builds the screen from the intent the assistant started. The assertions then read
 * views by id, but only after waiting for the city to appear. One case checks the current, hourly
 * and weekly figures; the other checks that a city with no data is reported by toast and the
 * screen closes.
 */
package com.welratec.yrhy.assistant;

import static com.welratec.yrhy.assistant.Assistant.say;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yrhy.ui.SearchTwoActivity;
import com.welratec.yrhy.ui.TianqiActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

/** Asking the voice assistant for a city's weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Constants.SERVER is read as host:port, and element 1 of the split is the port, so
		// "host:8080" starts the stub on 8080; a value without a colon throws here before any test
		// runs.
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
	}

	@After
	public void tearDown() {
		// Each test gets its own stub: it is started in setUp and stopped here.
		server.stop();
	}

	private TianqiActivity weather(String said) {
		SearchTwoActivity assistant = Assistant.start();
		say(assistant, said);
		// Fails early if the assistant started some other screen; if nothing was started, next is
		// null and the following line throws instead.
		Intent next = shadowOf(assistant).getNextStartedActivity();
		assertEquals(TianqiActivity.class.getName(), next.getComponent().getClassName());
		// Built from that same intent so the weather screen sees the extras the assistant put in
		// it; setup() takes it through the lifecycle up to resumed.
		return Robolectric.buildActivity(TianqiActivity.class, next).setup().get();
	}

	private static String text(TianqiActivity weather, int id) {
		// Callers pass only ids of TextViews; any other view would throw ClassCastException on the
		// cast.
		return ((TextView) weather.findViewById(id)).getText().toString();
	}

	@Test
	public void theCitysWeatherShowsNowByTheHourAndForAWeek() throws Exception {
		TianqiActivity weather = weather("深圳今天天气怎么样？");
		// The checks below wait until the city reads 深圳, which is taken as the sign that the
		// answer has been shown, rather than reading views straight after setup.
		waitFor("the weather", () -> text(weather, R.id.city).equals("深圳"));
		assertEquals("21°", text(weather, R.id.qiwen));
		assertEquals("多云", text(weather, R.id.tianqi));
		assertEquals("东风2级", text(weather, R.id.fengli));
		assertEquals("优", text(weather, R.id.kongqizhiliang));
		assertEquals(" 13:00", text(weather, R.id.hour1));
		assertEquals("23℃", text(weather, R.id.hour_tmp_1));
		assertEquals("今天", text(weather, R.id.day_week_0));
		// Day 1's date and weekday are worked out from today's clock, so these expectations hold
		// on whatever day the test runs; the weekday text comes from TianqiActivity's own
		// getWeekOfDate.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(new SimpleDateFormat("MM-dd").format(tomorrow.getTime()), text(weather, R.id.day_date_1));
		assertEquals(TianqiActivity.getWeekOfDate(tomorrow.getTime()), text(weather, R.id.day_week_1));
		assertEquals("22℃", text(weather, R.id.day_maxtmp_1));
		assertEquals("17℃", text(weather, R.id.day_mintmp_1));
		// Forecast icons are compared by the drawable resource each was created from.
		assertEquals(R.drawable.tianqi_xiayu, shadowOf(((ImageView) weather.findViewById(R.id.day_tianqi_1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.tianqi_qing, shadowOf(((ImageView) weather.findViewById(R.id.day_tianqi_2)).getDrawable()).getCreatedFromResId());
		assertEquals("15℃", text(weather, R.id.day_mintmp_5));
	}

	@Test
	public void aCityWithoutWeatherSaysSoAndCloses() throws Exception {
		TianqiActivity weather = weather("火星天气");
		// Waits for any toast at all, then checks its text.
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("暂无该城市天气数据！", ShadowToast.getTextOfLatestToast());
		// The screen must have finished itself after showing the toast.
		assertTrue(weather.isFinishing());
	}
}
