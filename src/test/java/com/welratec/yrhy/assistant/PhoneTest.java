/*
 * Checks what the voice assistant does on the phone itself: calls, text messages, reminders,
 * opening apps and opening web, map and route pages. Before each test a fake contacts provider is
 * registered under the contacts authority, and then the assistant is reached through the launcher.
 * Each test types utterances with say and inspects what Robolectric recorded, such as started
 * intents, sent texts, scheduled alarms, notifications and toasts. Tests often speak several times
 * in a row and read each started intent in turn with next.
 */
package com.welratec.yrhy.assistant;

import static com.welratec.yrhy.assistant.Assistant.say;
import static com.welratec.yrhy.assistant.Assistant.spoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.webkit.WebView;

import com.welratec.yourong.R;
import com.welratec.yourong.StartActivity;
import com.welratec.yrhy.baidu.BaiduPOISearchActivity;
import com.welratec.yrhy.baidu.BaiduRoutePlanActivity;
import com.welratec.yrhy.ui.SearchTwoActivity;
import com.welratec.yrhy.ui.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** What the voice assistant does on the phone: calls, messages, reminders, apps and web pages. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest {

	/** the phone's contacts: 张叁 (read zhang san) and 李四 */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// any query gets the same two rows whatever its uri, selection or order, with columns
			// named by the projection
			MatrixCursor people = new MatrixCursor(projection);
			// each row has two values, so the projection must name exactly two columns or addRow
			// throws IllegalArgumentException
			people.addRow(new Object[] { "张叁", "13900000001" });
			people.addRow(new Object[] { "李四", "13900000002" });
			return people;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private SearchTwoActivity assistant;

	@Before
	public void setUp() {
		ProviderInfo info = new ProviderInfo();
		// registered under the real contacts authority so the app's contact lookups reach this
		// provider; this must happen before the assistant starts
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(Contacts.class).create(info);
		assistant = Assistant.start();
	}

	private Intent next() {
		// takes the next started activity's intent off Robolectric's queue, or null when none was
		// started
		return shadowOf(assistant).getNextStartedActivity();
	}

	@Test
	public void callsGoToASpokenNumberOrToAContactFoundByPinyin() {
		say(assistant, "打电话给13800000000");
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());

		// said as 张三 while the contact is stored as 张叁, so the match is by reading, and the
		// trailing full stop is dropped
		say(assistant, "打电话给张三。");
		assertEquals("tel:13900000001", next().getDataString());

		say(assistant, "打电话给王五");
		// an unknown name is both shown as a toast and spoken
		assertEquals("没有找到名为“王五”的联系人", ShadowToast.getTextOfLatestToast());
		assertTrue(spoken().contains("没有找到名为“王五”的联系人"));
	}

	@Test
	public void aMessageIsSentToAContactWithItsContent() throws Exception {
		say(assistant, "发送短信给李四明天开会。");
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000002", sent.getDestinationAddress());
		// the message text is what follows the contact's name, less the full stop
		assertEquals("明天开会", sent.getText());
		assertEquals("已发送短信给李四", ShadowToast.getTextOfLatestToast());

		// a second message: its sent report shows once, not once for each message sent
		say(assistant, "发送短信给张三明天开会。");
		// toasts counted before the report arrives, so only the toasts the report causes are
		// measured
		int toasts = ShadowToast.shownToastCount();
		// sends the sent-report intent with RESULT_OK as the system would; after two messages
		// exactly one toast must follow
		shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent().send(assistant, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());

		say(assistant, "发短信给13800000000");
		// a number with no text after it is refused with a toast
		assertEquals("短信内容不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReminderRingsAtItsTimeWithItsContent() throws Exception {
		say(assistant, "下午3点提醒我开周会");
		assertTrue(spoken().contains("OK，No Problem！"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) assistant.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		Calendar three = Calendar.getInstance();
		// today's date formatted and joined with " 15:00", then parsed back, gives 15:00 today in
		// local time; this is what "下午3点" must yield
		three.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(new SimpleDateFormat("yyyy-MM-dd").format(three.getTime()) + " 15:00"));
		assertEquals(three.getTimeInMillis(), alarm.getTriggerAtMs());

		// the alarm fires: the manifest's receiver shows the reminder
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		// the first notification carries only the reminder's content, without the time words
		Notification shown = shadowOf((NotificationManager) assistant.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("开周会", shadowOf(shown).getContentText());
	}

	@Test
	public void anInstalledAppOpensAndAMissingOneIsSaidToBe() {
		say(assistant, "打开有容会员");
		// the app name resolves to this app's own StartActivity
		assertEquals(StartActivity.class.getName(), next().getComponent().getClassName());

		say(assistant, "打开照相机。");
		assertEquals("您手机上未安装照相机！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchesFlightsSitesAndPlacesOpenTheirPages() {
		say(assistant, "搜索济南美食");
		Intent page = next();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		// the search words go into the url as spoken, without encoding
		assertEquals("https://www.baidu.com/s?wd=济南美食", page.getStringExtra("url"));

		say(assistant, "查一下明天济南到深圳的航班。");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals("http://m.ctrip.com/html5/flight/matrix-list.html?tripType=1&dCtyCode=TNA&aCtyCode=SZX&seo=1&Ddate1="
				+ new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), next().getStringExtra("url"));
		say(assistant, "查一下明天呼和浩特到长治的航班。");
		// a second pair of cities must map to its own codes
		assertTrue(next().getStringExtra("url").contains("dCtyCode=HET&aCtyCode=CIH&"));

		say(assistant, "打开新浪网。");
		assertEquals("http://www.sina.com.cn", next().getStringExtra("url"));

		say(assistant, "济南火车站在哪？");
		Intent place = next();
		assertEquals(BaiduPOISearchActivity.class.getName(), place.getComponent().getClassName());
		assertEquals("济南火车站", place.getStringExtra("poi"));
		// the place screen is a WebActivity; building it shows the map page it loads
		WebActivity map = Robolectric.buildActivity(BaiduPOISearchActivity.class, place).setup().get();
		// the region 济南 is taken from the start of the place name, and both values are
		// percent-encoded
		assertEquals("http://api.map.baidu.com/place/search?query=" + Uri.encode("济南火车站") + "&region=" + Uri.encode("济南")
				+ "&output=html&src=yrhy", shadowOf((WebView) map.findViewById(R.id.setting_webview)).getLastLoadedUrl());

		say(assistant, "从济南站到泉城广场怎么走");
		Intent route = next();
		assertEquals(BaiduRoutePlanActivity.class.getName(), route.getComponent().getClassName());
		// start and end come from the parts around 从 and 到, less 怎么走
		assertEquals("济南站", route.getStringExtra("startPoi"));
		assertEquals("泉城广场", route.getStringExtra("endPoi"));
	}
}
