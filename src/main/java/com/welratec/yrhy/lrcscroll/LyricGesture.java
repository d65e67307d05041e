package com.welratec.yrhy.lrcscroll;

import android.view.MotionEvent;
import android.view.View;

import com.welratec.yrhy.musicplayer.MusicActivity;

/**
 * Dragging the lyrics: a press stops their scrolling, a drag moves them (MusicActivity keeps the
 * sums), and lifting it seeks to the line it ended on.
 */
public class LyricGesture implements View.OnTouchListener {

	private final MusicActivity activity;
	private float lastX;
	private float lastY;

	public LyricGesture(MusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			activity.slidestart();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			lastX = event.getX();
			lastY = event.getY();
			activity.updatelab(dx, dy, true);
			activity.updateprogress(dx, dy);
			break;
		case MotionEvent.ACTION_UP:
			activity.updatelab(0, 0, false);
			activity.updateplayer();
			break;
		}
		return true;
	}
}
