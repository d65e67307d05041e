package com.welratec.yourong.ui.home;

import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.login;
import static com.welratec.yourong.Screens.type;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("baidu.location");
	}

	private static EnterprisePositionActivity position() {
		Intent intent = new Intent().putExtra("name", "老街面馆").putExtra("address", "济南市历下区")
				.putExtra("mapx", 117.02).putExtra("mapy", 36.66);
		EnterprisePositionActivity position = Robolectric.buildActivity(EnterprisePositionActivity.class,
				intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return position;
	}

	@Test
	public void directionsGoFromTheFixToTheMerchantInTheMapApp() {
		System.setProperty("baidu.location", "36.65,117.0,济南市");
		ComponentName maps = new ComponentName("com.baidu.BaiduMap", "Route");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addDataScheme("baidumap");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, filter);
		EnterprisePositionActivity position = position();
		click(position, R.id.toolbar_rightbtn);
		String route = shadowOf(position).getNextStartedActivity().getDataString();
		assertTrue(route, route.contains("origin=latlng:36.65,117.0") && route.contains("destination=latlng:36.66,117.02|name:老街面馆"));
	}

	@Test
	public void withoutTheMapAppItsStorePageIsOffered() {
		System.setProperty("baidu.location", "36.65,117.0,济南市");
		EnterprisePositionActivity position = position();
		click(position, R.id.toolbar_rightbtn);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.baidu.BaiduMap", shadowOf(position).getNextStartedActivity().getDataString());
	}

	@Test
	public void aReportNeedsAReasonOrText() throws Exception {
		login("13800000001", "123456");
		EnterpriseReportActivity report = Robolectric.buildActivity(EnterpriseReportActivity.class).setup().get();
		click(report, R.id.report_btn);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		click(report, R.id.report_price);
		type(report, R.id.report_editText, "标价和结账不一样");
		click(report, R.id.report_btn);
		waitFor("the report sent", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
	}
}
