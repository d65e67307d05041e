/*
 * Plays a list of songs passed in as a JSON array string under the intent extra "result", showing
 * each song's name and singer with play/pause, next, previous and back buttons, a seek bar and a
 * lyric view. A background Runnable loops every 100 ms while the shared running flag is set. When
 * a song is playing, it feeds the playback position to the lyric view and posts a redraw to the
 * main thread through mHandler. A lyric drag must begin with slidestart, which stops that thread,
 * and end with updateplayer, which seeks and starts a new thread. Call-state changes are forwarded
 * to the current Player, and onDestroy stops the thread, the player and call listening.
 */
package com.welratec.yrhy.musicplayer;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;
import com.welratec.yrhy.lrcscroll.LyricGesture;
import com.welratec.yrhy.lrcscroll.LyricView;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicActivity extends ToolBarActivity {

	private ImageView btnPlayUrlOrPause;
	private ImageView btnNext;
	private ImageView btnPrevious;
	private ImageView btnBack;

	private Player player;
	private TextView tipsView;
	private SeekBar skbProgress;

	private Thread thread = null;
	/**
	 * Starts true so the first update thread loops; slidestart and onDestroy clear it, and
	 * updateplayer sets it again before starting a new thread.
	 */
	private boolean running = true;
	private final PhoneStateListener phoneListener = new MyPhoneListener();

	private JSONArray resultJSONArray;
	/**
	 * Index into resultJSONArray of the loaded song; the next and previous checks keep it within
	 * 0..songCount-1.
	 */
	private int currentIndex = 0;
	/**
	 * Stays 0 if parsing fails, so next (0 < -1) and previous (0 > 0) both just show a toast.
	 */
	private int songCount = 0;

	AssetManager assetManager;
	AssetFileDescriptor fileDescriptor;

	int index = 0;
	/**
	 * True while playback is taken to be running, matching the pause icon the button shows.
	 */
	boolean play = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music2);
		setTitle("音乐");

		tipsView = (TextView) this.findViewById(R.id.tips);
		skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

		// ---获取传值------------------------
		String result = super.getIntent().getStringExtra("result");
		// ---解析JSON对象------------------------
		try {
			// Each element needs downloadUrl, name and singer; a malformed string or an empty
			// array throws before songCount is set and is caught below, leaving player null.
			resultJSONArray = new JSONArray(result);
			JSONObject musicObj = resultJSONArray.getJSONObject(currentIndex);
			String url = musicObj.getString("downloadUrl");
			String name = musicObj.getString("name");
			String singer = musicObj.getString("singer");
			songCount = resultJSONArray.length();
			tipsView.setText(name + " " + singer);

			assetManager = this.getAssets();
			// Opened once here; next and previous pass this same descriptor to each new Player.
			fileDescriptor = assetManager.openFd("howlongislove.mp3");
			player = new Player(fileDescriptor, url,
					skbProgress);
			player.play();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The buttons are wired after the try, so they are set up even when parsing failed.
		btnPlayUrlOrPause = (ImageView) this.findViewById(R.id.playOrPause);
		btnPlayUrlOrPause.setOnClickListener(new ClickEvent());

		btnNext = (ImageView) this.findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new ClickEvent());

		btnPrevious = (ImageView) this.findViewById(R.id.btnPrevious);
		btnPrevious.setOnClickListener(new ClickEvent());

		this.btnBack = (ImageView) super.findViewById(R.id.btnBack);
		this.btnBack.setOnClickListener(new MusicActivity.ClickEvent());

		// The same listener object is later passed with LISTEN_NONE in onDestroy to stop the
		// callbacks.
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Service.TELEPHONY_SERVICE);// 获取电话通讯服务
		// 将其设为监听模式。
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_CALL_STATE);

		lyricView = (LyricView) findViewById(R.id.audio_lrc);
		lyricView.setLongClickable(true);
		lyricView.setOnTouchListener(new LyricGesture(this));

		/* if audioPlay is on, update UI every 0.1 second */
		if (thread == null) {
			thread = new Thread(new UIUpdateThread());
			thread.start();
		}
		if (!thread.isAlive()) {
			System.out.println("~~~~~!thread.isAlive()");
			running = false;
			thread.interrupt();
			thread = null;
			thread = new Thread(new UIUpdateThread());
			thread.start();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Clearing the flag before interrupting ends the loop either way: an interrupt during
		// sleep is caught, and the loop then sees running is false.
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
		if (player != null) {
			player.stop();
			player = null;
		}
		((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener,
				PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	// ---开始拖动歌词时停止刷新线程------------------------
	public void slidestart() {
		// Only a live thread is stopped; nulling it lets updateplayer create a fresh one, and a
		// repeat call during the same drag does nothing.
		if (thread != null && thread.isAlive()) {
			lyricView.showprogress = true;
			running = false;
			thread.interrupt();
			thread = null;
		}
	}

	// ---歌词显示部分------------------------
	class UIUpdateThread implements Runnable {

		@Override
		public void run() {
			// All update threads share the running flag, which destroy and a lyric drag clear. Next
			// and previous replace the player, so a pass reads it once; while there is none, or it
			// is paused or preparing, the pass only waits.
			while (running) {
				Player player = MusicActivity.this.player;
				if (player != null && player.mediaPlayer.isPlaying()) {
					lyricView.updateindex(player.mediaPlayer.getCurrentPosition());
					mHandler.post(mUpdateResults);
				}
				int sleeptime = 100;
				if (sleeptime == -1)
					break;
				try {
					Thread.sleep(sleeptime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * While dragging is true, gesture offsets add up. On release, a mostly vertical drift returns
	 * true and keeps its totals; any other drift returns false and is reset to zero.
	 */
	public boolean updatelab(float lx, float ly, boolean dragging) {
		// ---记录在获取歌词管理焦点时的偏移量的大小------------------------
		if (dragging) {
			ldriftx = ldriftx + lx;
			ldrifty = ldrifty + ly;
		} else {
			// ---判断在放弃管理歌词的焦点的时候之前偏移的方向是否是竖直
			// 的如果是让上面的视图层获得焦点　------------------------
			if (Math.abs(ldriftx) < Math.abs(ldrifty)) {
				return true;
			} else {
				ldriftx = 0;
				ldrifty = 0;
			}
		}
		return false;
	}

	public void updateprogress(float dx, float dy) {
		// The drift builds up on the view until updateplayer zeroes it.
		lyricView.driftx = lyricView.driftx + dx;
		lyricView.drifty = lyricView.drifty + dy;
		lyricView.invalidate();
	}

	/**
	 * Ends a lyric drag. The line offset in dragRows is applied, the drift is cleared, playback seeks,
	 * and the update thread that slidestart stopped is started again.
	 */
	public void updateplayer() {
		lyricView.showprogress = false;
		// ---根据偏移的距离大小来求得偏移行------------------------
		lyricView.index = lyricView.index + lyricView.dragRows;
		// ---偏移量清零------------------------
		lyricView.driftx = 0;
		lyricView.drifty = 0;
		// ---修补播放位置------------------------
		if (lyricView.repair()) {
			player.mediaPlayer.seekTo(Integer
					.parseInt(lyricView.time[lyricView.index - 1]));
		} else {
			player.mediaPlayer.seekTo(0);
		}
		// Must be set before the thread starts, or its loop would exit at once.
		running = true;
		thread = new Thread(new UIUpdateThread());
		thread.start();
	}

	/**
	 * Created while the activity is constructed, so it is bound to the main thread, and posts from
	 * the update thread run the redraw there.
	 */
	Handler mHandler = new Handler();
	Runnable mUpdateResults = new Runnable() {
		public void run() {
			lyricView.invalidate();
		}
	};

	// ---播放进度条监听------------------------
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener { // SeekBar进度条事件处理　
		int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) { // 原度条的进度发生改变时触发
			// Converts the bar position to milliseconds, for example max 100, progress 25 and
			// duration 200000 give 50000. It also runs on changes not made by the user, since
			// fromUser is ignored.
			this.progress = progress * player.mediaPlayer.getDuration()
					/ seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) { // 当在进度条上按下时触发
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) { // SeekBar停止滑动时候
			// Seeks once on release, using the last value stored by onProgressChanged.
			player.mediaPlayer.seekTo(progress);
		}
	};

	class ClickEvent implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Dispatch compares the clicked view with the button fields, so any ClickEvent
			// instance handles all four buttons.
			if (view == btnPlayUrlOrPause) {
				if (play) {
					play = false;
					player.pause();
					btnPlayUrlOrPause.setImageResource(R.drawable.music_play);
				} else {
					play = true;
					player.pause();
					btnPlayUrlOrPause.setImageResource(R.drawable.music_pause);
				}
			} else if (view == btnNext) {
				// 下一首
				try {
					// With songCount 3 and currentIndex 2 the test fails and a toast is shown;
					// otherwise the old player is stopped and replaced by one for the next entry.
					if (currentIndex < songCount - 1) {
						player.stop();
						player = null;
						currentIndex = currentIndex + 1;
						JSONObject musicObj = resultJSONArray
								.getJSONObject(currentIndex);
						String url = musicObj.getString("downloadUrl");
						String name = musicObj.getString("name");
						String singer = musicObj.getString("singer");
						tipsView.setText(name + " " + singer);
						player = new Player(fileDescriptor, url,
								skbProgress);
						player.play();
					} else {
						Toast.makeText(MusicActivity.this, "已经是最后一首歌了",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view == btnPrevious) {
				// 上一首
				try {
					// Mirrors next: index 0 shows a toast, and any other index loads the previous
					// entry into a new player.
					if (currentIndex > 0) {
						player.stop();
						player = null;
						currentIndex = currentIndex - 1;
						JSONObject musicObj = resultJSONArray
								.getJSONObject(currentIndex);
						String url = musicObj.getString("downloadUrl");
						String name = musicObj.getString("name");
						String singer = musicObj.getString("singer");
						tipsView.setText(name + " " + singer);
						player = new Player(fileDescriptor, url,
								skbProgress);
						player.play();
					} else {
						Toast.makeText(MusicActivity.this, "已经是第一首歌了",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (view == btnBack) {
				MusicActivity.super.onBackPressed();
				MusicActivity.this.finish();
				AnimUtil.intentSlidOut(MusicActivity.this);
			}
		}
	}

	private final class MyPhoneListener extends PhoneStateListener { // 继承PhoneStateListener类
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {// 重写onCallStateChanged方法
			// Only idle and ringing are handled, and only with a song loaded (listening delivers the
			// current state at once); other call states leave playback as it is.
			if (player == null) {
				return;
			}
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE: // 无任何状态
				player.callIsDown();
				break;
			case TelephonyManager.CALL_STATE_RINGING: // 来电状态
				player.callIsComing();
				break;
			}
		}
	}

	/**
	 * Set in onCreate before the update thread starts, and used by every drag method.
	 */
	private LyricView lyricView;

	/**
	 * Drag totals kept by updatelab; they are reset only when a release is not mostly vertical.
	 */
	private float ldriftx;
	private float ldrifty;

}
