/*
 * Checks the song list that the voice assistant hands to the lyric player, and how that player
 * plays, skips, pauses and fails. Robolectric's media player shadow is hooked in setUp, so each
 * prepared data source is recorded in played and each created player shadow in players. Tests
 * reach the player either by speaking to the assistant or by building it straight from an mData
 * extra of song JSON. They then wait on those lists, the lyric view's index, toasts or running
 * threads. The player screen's controller is kept in a field so tearDown can destroy it before the
 * stub server stops.
 */
package com.welratec.yrhy.assistant;

import static com.welratec.yrhy.assistant.Assistant.say;
import static com.welratec.yourong.Screens.click;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yrhy.lrcscroll.LyricMainActivity;
import com.welratec.yrhy.lrcscroll.LyricView;
import com.welratec.yrhy.musicplayer.MusicActivity;
import com.welratec.yrhy.ui.SearchTwoActivity;
import com.welratec.yrhy.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/** Asking the voice assistant for music: the songs found, their lyrics and their playing. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	private StubServer server;
	/**
	 * one entry per data source handed to a player, so it counts prepares and not distinct songs
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();
	/**
	 * player shadows in creation order, so index 1 is the second player made in a test
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	/**
	 * the preparation delay in milliseconds that every later-created player gets; it must be set
	 * before the player is made
	 */
	private int preparing = 0;
	private ActivityController<LyricMainActivity> music;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		// MediaInfo(180000, preparing) gives each source a duration of 180 seconds and a prepare
		// delay of preparing ms
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(180000, preparing);
		});
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	@After
	public void tearDown() {
		// null when a test has already destroyed the screen itself and cleared the field, which
		// avoids a second destroy
		if (music != null) music.destroy();
		server.stop();
	}

	private LyricMainActivity music(String said) throws Exception {
		SearchTwoActivity assistant = Assistant.start();
		say(assistant, said);
		// a one-element array holds the intent because the lambda can only capture effectively
		// final locals
		Intent[] next = new Intent[1];
		waitFor("the songs", () -> (next[0] = shadowOf(assistant).getNextStartedActivity()) != null);
		// the player is built from the very intent the assistant started, so its extras are the
		// ones the assistant produced
		music = Robolectric.buildActivity(LyricMainActivity.class, next[0]).setup();
		return music.get();
	}

	/** the song list that the assistant hands over, from these of the server's songs */
	private LyricMainActivity songs(String... songs) {
		// Arrays.toString wraps the songs in brackets and joins them with ", ", giving the JSON
		// array text the mData extra carries
		music = Robolectric.buildActivity(LyricMainActivity.class, new Intent().putExtra("mData", Arrays.toString(songs))).setup();
		return music.get();
	}

	/**
	 * the hash reappears in the play address, e.g. /music/5f1c0e2a.mp3 below
	 */
	private static final String WANFENG = "{filename:'林一 - 晚风',hash:'5f1c0e2a',duration:'186',singername:'林一'}";
	private static final String YUANFANG = "{filename:'周七 - 远方',hash:'c47e2f88',duration:'240',singername:'周七'}";

	/** whether a lyric updater thread is running */
	private static boolean updating() {
		// true while the stack of any live thread has a frame of a class whose name ends in
		// $UIUpdateThread
		return Thread.getAllStackTraces().values().stream().anyMatch(frames -> Arrays.stream(frames)
				.anyMatch(frame -> frame.getClassName().endsWith("$UIUpdateThread")));
	}

	private static String tips(LyricMainActivity music) {
		return ((TextView) music.findViewById(R.id.tips)).getText().toString();
	}

	@Test
	public void anArtistsSongsPlayWithTheirLyricsOneAfterAnother() throws Exception {
		LyricMainActivity music = music("播放林一的歌");
		LyricView lyrics = (LyricView) music.findViewById(R.id.audio_lrc);
		assertEquals("林一 - 晚风 林一", tips(music));
		waitFor("the first song", () -> played.size() == 1);
		assertEquals(Arrays.asList("林一 - 晚风", "晚风 - 林一", "晚风吹过小城的街", "灯一盏一盏亮起来", "我在路口等你回来"),
				Arrays.asList(lyrics.content));
		// the times pair by index with the lyric lines above, so line index 2 starts at 9500 ms
		assertEquals(Arrays.asList("0", "4000", "9500", "15000", "99999999"), Arrays.asList(lyrics.time));
		// the play address is built from Constants.SERVER and the song's hash
		assertEquals(DataSource.toDataSource("http://" + Constants.SERVER + "/music/5f1c0e2a.mp3"), played.get(0));

		music.findViewById(R.id.btnNext).performClick();
		waitFor("the next song", () -> played.size() == 2);
		assertEquals("林一 - 晨光 林一", tips(music));
		assertEquals("窗外的鸟叫醒了我", lyrics.content[2]);
		// waiting for the second player to start makes the next assertion show that the extra
		// press left it playing
		waitFor("the next song to play", () -> players.get(1).getState() == ShadowMediaPlayer.State.STARTED);
		music.findViewById(R.id.btnNext).performClick();
		assertEquals("已经是最后一首歌了", ShadowToast.getTextOfLatestToast());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());

		music.findViewById(R.id.btnPrevious).performClick();
		// going back prepares 晚风 again, so played grows to 3 though only two songs exist
		waitFor("the song before", () -> played.size() == 3);
		assertEquals("林一 - 晚风 林一", tips(music));
		music.findViewById(R.id.btnPrevious).performClick();
		assertEquals("已经是第一首歌了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSongWithoutLyricsSaysItIsNotFound() throws Exception {
		LyricMainActivity music = music("播放远方");
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		// the toast text names the singer 周七, and no source was ever prepared
		assertEquals("没有找到名为：“周七”的歌曲", ShadowToast.getTextOfLatestToast());
		assertTrue(played.isEmpty());
	}

	@Test
	public void aPausedSongScrollsItsLyricsOnAfterResuming() throws Exception {
		LyricMainActivity music = music("播放林一的歌");
		LyricView lyrics = (LyricView) music.findViewById(R.id.audio_lrc);
		// index 1 is the line at 4000 ms; pausing and resuming must not stop the scroll from
		// reaching index 2 at 9500 ms
		waitFor("the first line", () -> lyrics.index == 1);
		click(music, R.id.playOrPause);
		// real time passes here, so threads outside the main looper can see the pause
		Thread.sleep(300);
		click(music, R.id.playOrPause);
		// advances the main looper's clock 5 seconds, past the next line's start time
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor("the second line", () -> lyrics.index == 2);
	}

	@Test
	public void aPausedSongIsStoppedWhenItsScreenCloses() throws Exception {
		LyricMainActivity music = music("播放林一的歌");
		waitFor("the first line", () -> ((LyricView) music.findViewById(R.id.audio_lrc)).index == 1);
		click(music, R.id.playOrPause);
		Thread.sleep(300);
		// destroyed here and the field cleared, so tearDown does not destroy it a second time
		this.music.destroy();
		this.music = null;
		assertEquals(ShadowMediaPlayer.State.STOPPED, players.get(0).getState());
	}

	@Test
	public void leavingByTheBackButtonEndsTheLyricUpdates() throws Exception {
		LyricMainActivity music = music("播放林一的歌");
		waitFor("the first line", () -> ((LyricView) music.findViewById(R.id.audio_lrc)).index == 1);
		click(music, R.id.btnBack);
		// polls the live threads until no lyric updater is left after leaving by the back button
		waitFor("the updates to end", () -> !updating());
	}

	@Test
	public void afterASongThatFailedToLoadTheNextOnePlays() throws Exception {
		// 远方 fails first, as in the test above, and its toast must show before next is pressed
		LyricMainActivity music = songs(YUANFANG, WANFENG);
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		click(music, R.id.btnNext);
		// played reaches 1 only with 晚风, so the failed song never reached a data source
		waitFor("the next song", () -> played.size() == 1);
		assertEquals("林一 - 晚风 林一", tips(music));
	}

	@Test
	public void aPlayAddressThatCannotBeFetchedSaysSo() throws Exception {
		// create alone, without setup, so the rest of the screen's startup runs only after the
		// server address has been switched
		music = Robolectric.buildActivity(LyricMainActivity.class, new Intent().putExtra("mData", "[" + WANFENG + "]")).create();
		String server = System.getProperty("yourong.server");
		System.setProperty("yourong.server", "127.0.0.1:1"); // the lyrics were asked for already; the address fails
		try {
			waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		} finally {
			System.setProperty("yourong.server", server);
		}
		assertEquals("网络不佳，请稍后再试", ShadowToast.getTextOfLatestToast());
		// after the failure no fragment is left under the tag arad_dialog
		assertNull(music.get().getSupportFragmentManager().findFragmentByTag("arad_dialog"));
	}

	@Test
	public void aSlowStreamIsPreparedWithoutHoldingTheScreen() throws Exception {
		// every player made from here on takes 5 seconds to prepare
		preparing = 5000;
		long before = SystemClock.uptimeMillis();
		music("播放林一的歌");
		waitFor("the first song", () -> played.size() == 1);
		// uptimeMillis is Robolectric's clock, so the screen must not have waited out the 5-second
		// delay
		assertTrue(SystemClock.uptimeMillis() - before < 5000);
	}

	@Test
	public void theMusicPlayerWithoutSongsNeitherCrashesNorHearsCallsOnceLeft() throws Exception {
		// a CopyOnWriteArrayList, since the handler can add from other threads while this thread
		// later reads it
		List<Throwable> crashes = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// background threads that throw end up here instead of failing unseen
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			ActivityController<MusicActivity> player = Robolectric.buildActivity(MusicActivity.class).setup();
			// gives the screen's background work real time to run with no songs
			Thread.sleep(300);
			ShadowTelephonyManager phone = shadowOf(player.get().getSystemService(TelephonyManager.class));
			// a ringing call is signalled to whatever call listeners are still registered before
			// the screen is destroyed
			phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
			player.destroy();
			// getListenersForFlags is called reflectively on the shadow; an empty result means
			// nothing still listens for call state after destroy
			Iterable<?> listening = ReflectionHelpers.callInstanceMethod(phone, "getListenersForFlags",
					ClassParameter.from(int.class, PhoneStateListener.LISTEN_CALL_STATE));
			assertFalse("still listening to calls", listening.iterator().hasNext());
		} finally {
			// restores the handler so later tests keep the default behaviour
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// compared with an empty list so a failure prints the crashes caught
		assertEquals(new ArrayList<Throwable>(), crashes);
	}
}
