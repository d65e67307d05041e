/*
 * Calls the DAOs that no screen uses yet, straight against StubServer, and reads each outcome from
 * one INetResult. Each callback appends to replies, and reply() waits for the oldest entry and
 * removes it, so every request must be matched by exactly one reply() in order. Success is
 * recorded as the request code and failure as its message, so a code and a message can be told
 * apart.
 */
package com.welratec.yourong.model;

import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import com.welratec.arad.http.INetResult;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.bean.TallyItem;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The calls that no screen makes yet, each through its DAO against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class UnusedDaosTest {

	private StubServer server;
	/**
	 * Filled in the order replies arrive. reply() takes from the front, so one unread reply would
	 * shift every later check by one.
	 */
	private final List<String> replies = new ArrayList<String>();

	/** keeps each reply: its code, or the failure's message */
	private final INetResult result = new INetResult() {
		public void onRequestSuccess(int requestCode) {
			replies.add(String.valueOf(requestCode));
		}

		public void onRequestFaild(String errorNo, String errorMessage) {
			replies.add(errorMessage);
		}

		public void onNoConnect() {
			replies.add("no connection");
		}

		public String checkCache(String url) {
			return null;
		}

		public void saveCache(String url, String json, int requestCode) {
		}
	};

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		AppHolder.getInstance().user = new User();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String reply() throws InterruptedException {
		// The wait idles the main looper, which delivers replies to the listener; it times out
		// after 20 s.
		waitFor("a reply", () -> !replies.isEmpty());
		return replies.remove(0);
	}

	@Test
	public void theBillBookListsAMonthsEntriesLatestFirstWithItsSums() throws Exception {
		// Sets the member id as a login would, without going through a login request.
		AppHolder.getInstance().user.setId("1001");
		TallyDao dao = new TallyDao(result);
		// Adding an entry answers with request code 1.
		dao.jyb("2026-12-03", "18", "1", "早餐");
		assertEquals("1", reply());
		// Listing a month with an empty second argument answers with code 0 and returns all its
		// entries.
		dao.requestAll("2026-12", "");
		assertEquals("0", reply());
		List<TallyItem> entries = dao.getTallyItems();
		assertEquals(3, entries.size());
		// The entry just added, dated 2026-12-03, comes first among the three.
		assertEquals("早餐 2026-12-03", entries.get(0).getContent() + " " + entries.get(0).getTime());
		assertEquals(5000.0, dao.getData().get("income").asDouble(), 0);
		assertEquals(43.0, dao.getData().get("pay").asDouble(), 0);
		// The second argument "0" narrows the same month to a single entry.
		dao.requestAll("2026-12", "0");
		assertEquals("0", reply());
		assertEquals("1 工资", dao.getTallyItems().size() + " " + dao.getTallyItems().get(0).getContent());
	}

	@Test
	public void theMoreServicesAndAppsFillTheirOwnLists() throws Exception {
		FindDao dao = new FindDao(result);
		dao.requestAll("0");
		assertEquals("0", reply());
		dao.requestAllApp();
		// requestAllApp answers with its own code, 3, so its reply can be told from requestAll's
		// 0.
		assertEquals("3", reply());
		assertEquals("安心代驾 e路代驾", dao.getList().get(0).getTitle() + " " + dao.getList().get(1).getTitle());
		assertEquals(2, dao.getList().size());
		assertEquals("有容商户版", dao.getAppList().get(0).getTitle());
		// Neither call fills the points list, which stays empty.
		assertEquals(0, dao.getJiFenList().size());
	}

	@Test
	public void aStoredValueCardIsToppedUpOncePaid() throws Exception {
		AppHolder.getInstance().user.setId("1001");
		UseCardDao dao = new UseCardDao(result);
		dao.requestCardDetail("8800100001");
		assertEquals("0", reply());
		assertEquals("西餐储值卡 500 1", dao.getMyCard().getTitle() + " " + dao.getMyCard().getMoney() + " " + dao.getMyCard().getIsMessage());
		// The card's id comes from the detail reply, so requestCardDetail must answer before
		// reCharge.
		dao.reCharge(dao.getMyCard().getId());
		assertEquals("1", reply());
		dao.reChargeSuccess("20");
		assertEquals("2", reply());
		dao.reChargeSuccess("20");
		// Confirming the same order a second time is refused with the server's message, and the
		// card is not topped up again.
		assertEquals("订单无效", reply());
		dao.requestCardDetail("8800100001");
		assertEquals("0", reply());
		// Only the first confirmation counts: 500 plus one top-up of 20 gives 520.
		assertEquals(520, Double.parseDouble(dao.getMyCard().getMoney()), 0);
	}
}
