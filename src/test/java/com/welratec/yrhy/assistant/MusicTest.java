package com.welratec.yrhy.assistant;

import static com.welratec.yrhy.assistant.Assistant.say;
import static com.welratec.yourong.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.welratec.yourong.R;
import com.welratec.yrhy.lrcscroll.LyricMainActivity;
import com.welratec.yrhy.lrcscroll.LyricView;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Asking the voice assistant for music: the songs found, their lyrics and their playing. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

	private StubServer server;
	private final List<DataSource> played = new ArrayList<DataSource>();
	private ActivityController<LyricMainActivity> music;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(Integer.parseInt(Constants.SERVER.split(":")[1]));
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(180000, 0);
		});
	}

	@After
	public void tearDown() {
		music.destroy();
		server.stop();
	}

	private LyricMainActivity music(String said) throws Exception {
		SearchTwoActivity assistant = Assistant.start();
		say(assistant, said);
		Intent[] next = new Intent[1];
		waitFor("the songs", () -> (next[0] = shadowOf(assistant).getNextStartedActivity()) != null);
		music = Robolectric.buildActivity(LyricMainActivity.class, next[0]).setup();
		return music.get();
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
		assertEquals(Arrays.asList("0", "4000", "9500", "15000", "99999999"), Arrays.asList(lyrics.time));
		assertEquals(DataSource.toDataSource("http://" + Constants.SERVER + "/music/5f1c0e2a.mp3"), played.get(0));

		music.findViewById(R.id.btnNext).performClick();
		waitFor("the next song", () -> played.size() == 2);
		assertEquals("林一 - 晨光 林一", tips(music));
		assertEquals("窗外的鸟叫醒了我", lyrics.content[2]);
		music.findViewById(R.id.btnNext).performClick();
		assertEquals("已经是最后一首歌了", ShadowToast.getTextOfLatestToast());

		music.findViewById(R.id.btnPrevious).performClick();
		waitFor("the song before", () -> played.size() == 3);
		assertEquals("林一 - 晚风 林一", tips(music));
		music.findViewById(R.id.btnPrevious).performClick();
		assertEquals("已经是第一首歌了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSongWithoutLyricsSaysItIsNotFound() throws Exception {
		LyricMainActivity music = music("播放远方");
		waitFor("the answer", () -> ShadowToast.getLatestToast() != null);
		assertEquals("没有找到名为：“周七”的歌曲", ShadowToast.getTextOfLatestToast());
		assertTrue(played.isEmpty());
	}
}
