/*
 * Checks the reply envelope directly through handleResult, then a login through UserDao against
 * StubServer. A Heard listener records the last callback it received as a string. login() idles
 * the main looper until something is heard or 15 s pass, so each call sees its own reply. The
 * no-connection case runs last, after the server is stopped.
 */
package com.welratec.arad.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welratec.arad.error.AradException;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.model.UserDao;
import com.welratec.yourong.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The envelope rules (the application's HttpConfig) and how IDao hands replies on. */
@RunWith(RobolectricTestRunner.class)
public class HttpConfigTest {

	/**
	 * Passes only when handleResult throws AradException carrying exactly this error number and
	 * message. A returned result fails the test.
	 */
	private static void assertFails(String body, String errorNo, String message) {
		try {
			new HttpConfig().handleResult(body);
			fail("accepted " + body);
		} catch (AradException e) {
			assertEquals(errorNo, e.getErrorNo());
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void theAppsEnvelopePassesStatus200AndRefusesTheRest() throws Exception {
		assertEquals("1001", new HttpConfig().handleResult("{\"status\":\"200\",\"id\":\"1001\"}").get("id").asText());
		// The status is accepted as a JSON number as well as a string.
		assertEquals("x", new HttpConfig().handleResult("{\"status\":200,\"id\":\"x\"}").get("id").asText());
		assertFails("{\"status\":\"500\",\"message\":\"用户名或密码错误\"}", "500", "用户名或密码错误");
		assertFails("{\"status\":\"501\",\"msg\":\"操作失败\"}", "501", "操作失败");
		// A reply without a status is refused with an empty error number and an empty message.
		assertFails("{\"id\":\"1001\"}", "", "");
		// Text that is not JSON is refused with error number "json".
		assertFails("<html>", "json", "数据解析错误");
	}

	/** what a screen heard of its requests */
	private static class Heard implements INetResult {
		/**
		 * Overwritten on every callback, so only the last outcome is kept; null means nothing has
		 * arrived yet.
		 */
		String what;

		public void onRequestSuccess(int requestCode) {
			what = "success " + requestCode;
		}

		public void onRequestFaild(String errorNo, String errorMessage) {
			what = "failed " + errorNo + " " + errorMessage;
		}

		public void onNoConnect() {
			what = "no connection";
		}

		public String checkCache(String url) {
			return null;
		}

		public void saveCache(String url, String json, int requestCode) {
		}
	}

	private static String login(String password) throws InterruptedException {
		Heard heard = new Heard();
		new UserDao(heard).login("13800000001", password);
		long end = System.currentTimeMillis() + 15000;
		// The loop stops as soon as any callback fires, or when 15 s run out, in which case null
		// is returned.
		while (heard.what == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return heard.what;
	}

	@Test
	public void idaoHandsOnSuccessFailureAndNoConnection() throws Exception {
		StubServer server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		try {
			assertEquals("success 0", login("123456"));
			// A successful login also stores the member on AppHolder; the stub gives this account
			// id 1001.
			assertEquals("1001", AppHolder.getInstance().user.getId());
			assertEquals("failed 500 用户名或密码错误", login("bad"));
		} finally {
			server.stop();
		}
		// With the server stopped, the request cannot connect, and IDao calls onNoConnect rather
		// than onRequestFaild.
		assertEquals("no connection", login("123456"));
	}
}
