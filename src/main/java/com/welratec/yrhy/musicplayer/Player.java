package com.welratec.yrhy.musicplayer;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

/**
 * Plays one song: from its address, else from the bundled file; the seek bar follows playback.
 * pause() toggles between pausing and playing on; a call pauses the song until it ends.
 */
public class Player {

	public MediaPlayer mediaPlayer;
	private final SeekBar skbProgress;
	private final Handler handler = new Handler();
	private boolean pausedByCall;

	private final Runnable progress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer == null) {
				return;
			}
			int duration = mediaPlayer.getDuration();
			if (duration > 0) {
				skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
			}
			handler.postDelayed(this, 1000);
		}
	};

	public Player(AssetFileDescriptor fileDescriptor, String url, SeekBar skbProgress) {
		this.skbProgress = skbProgress;
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(url);
		} catch (Exception e) {
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public void play() {
		try {
			// The stream prepares off the main thread; playback and the seek bar start once it is ready.
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
					handler.post(progress);
				}
			});
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
		}
	}

	public void stop() {
		handler.removeCallbacks(progress);
		// A song stopped while it prepares does not start once ready.
		mediaPlayer.setOnPreparedListener(null);
		mediaPlayer.stop();
	}

	public void callIsComing() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			pausedByCall = true;
		}
	}

	public void callIsDown() {
		if (pausedByCall) {
			pausedByCall = false;
			mediaPlayer.start();
		}
	}
}
