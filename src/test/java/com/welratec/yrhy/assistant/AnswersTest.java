/*
 * Checks the answers the voice assistant shows for trains, stocks and translations, with a stub
 * server standing in for the real one. Before each test the stub server starts on the port taken
 * from Constants.SERVER, and the assistant screen is reached through the launcher. Each test types
 * an utterance through say, then reads the answer card, the speech log or the latest toast. The
 * server is stopped after every test so that the next setUp can bind the same port.
 */
package com.welratec.yrhy.assistant;

import static com.welratec.yrhy.assistant.Assistant.card;
import static com.welratec.yrhy.assistant.Assistant.say;
import static com.welratec.yrhy.assistant.Assistant.spoken;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welratec.yrhy.ui.SearchTwoActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/** The voice assistant's answers that the server replacement gives: trains, stocks, translations. */
@RunWith(RobolectricTestRunner.class)
public class AnswersTest {

	private StubServer server;
	private SearchTwoActivity assistant;

	@Before
	public void setUp() throws Exception {
		// the port is the text after the colon, so "host:8080" gives 8080; a value with no colon
		// makes index 1 throw ArrayIndexOutOfBoundsException
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		assistant = Assistant.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theTrainsBetweenTwoStationsAreListedByDeparture() throws Exception {
		say(assistant, "今天济南西到北京南的火车。");
		// card returns the question first and then each answer row, so a size of 2 means the
		// question plus one answer
		waitFor("the trains", () -> card(assistant).size() == 2);
		// both trains share one answer text, each ending in ";\n", and G52 at 08:05 comes before
		// G186 at 10:20
		assertEquals(Arrays.asList("今天济南西到北京南的火车。", "G52,发车时间：08:05;\nG186,发车时间：10:20;\n"), card(assistant));
	}

	@Test
	public void aStockIsShownWithBothMarketsAndSpokenOf() throws Exception {
		say(assistant, "股票600000怎么样");
		waitFor("the stock", () -> card(assistant).size() == 2);
		String answer = card(assistant).get(1);
		assertTrue(answer, answer.startsWith("浦发银行,sh600000,"));
		assertTrue(answer, answer.contains("今日开盘价:10.21,昨日收盘价:10.18,今日最高价:10.35,今日最低价:10.12;"));
		assertTrue(answer, answer.contains("上证指数:当前价格：3120.45") && answer.contains("深证成指:当前价格：10235.12"));
		// spoken reads log lines tagged SpeechSynthesizer, so this checks what was logged for
		// speech, not any audio
		assertTrue(spoken().contains("正在为您查询股票信息"));
	}

	@Test
	public void aTranslationIsShownAndSpokenInTheLanguageAsked() throws Exception {
		say(assistant, "你好用英文怎么说。");
		waitFor("the translation", () -> card(assistant).size() == 2);
		assertEquals(Arrays.asList("你好用英文怎么说。", "你好:hello"), card(assistant));
		assertTrue(spoken().contains("你好:hello"));

		say(assistant, "谢谢用日语怎么说");
		// a second question on the same screen, checked by the Japanese answer's text itself
		// rather than by the card's size
		waitFor("the Japanese", () -> card(assistant).contains("谢谢:ありがとう"));
	}

	@Test
	public void aTextWithoutTranslationSaysSo() throws Exception {
		say(assistant, "月亮用英文怎么说");
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("没有“月亮”的译文", ShadowToast.getTextOfLatestToast());
		// with no translation no answer card is shown, only the toast
		assertTrue(card(assistant).isEmpty());
	}
}
