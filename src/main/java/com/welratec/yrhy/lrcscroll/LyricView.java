package com.welratec.yrhy.lrcscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LyricView extends TextView {

	private final int DY = 40; // 每行间隔

	public LyricView(Context context, String[] contents, String[] time) {
		super(context);
		content = contents;
		this.time = time;

		init();
	}

	public LyricView(Context context, AttributeSet attr) {
		super(context, attr);

		init();
	}

	public LyricView(Context context) {
		super(context);

		init();
	}

	public LyricView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);

		init();
	}

	private Paint mPaint;
	private Paint mPathPaint;
	private float mX;
	private int mY;
	private float middleY;
	private float drift_r;
	private int currentDuringTime;
	public float driftx;
	public float drifty;
	public int index = 0;

	protected Canvas canvas;
	public int dragRows = 0;

	private void init() {
		setFocusable(true);

		// 绘制正文的画笔
		mPaint = new Paint();
		mPaint.setAntiAlias(true); // 设置抗锯齿
		mPaint.setTextSize(30);
		mPaint.setColor(Color.GRAY);
		mPaint.setTypeface(Typeface.SERIF);

		// 绘制高亮度的画笔
		mPathPaint = new Paint();
		mPathPaint.setAntiAlias(true);
		mPathPaint.setTextSize(35);
		mPathPaint.setColor(Color.argb(215, 81, 187, 141));
		mPathPaint.setTypeface(Typeface.SANS_SERIF);

	}

	public float mTouchHistoryY;
	public boolean showprogress;

	@Override
	protected void onDraw(Canvas canvas) {
		this.canvas = canvas;

		super.onDraw(canvas);

		// Turns the drag offset into whole rows of DY; for example, drifty = -85 gives n = 2.
		int n = (int) (-this.drifty / DY);

		// dragRows moves at most one row per draw, so the previewed line catches up with n over
		// several frames.
		if (dragRows < n) {
			dragRows++;
		} else if (dragRows > n) {
			dragRows--;
		}

		// drift_r only follows drifty while the previewed line is inside the timed range. Past
		// either end it keeps its last value, so the text stops scrolling.
		if ((index + dragRows) < 0 || (index + dragRows) >= (time.length - 1)) {

		} else {
			drift_r = drifty;
		}

		canvas.drawColor(Color.WHITE);
		Paint textPaint = mPaint;
		Paint highlightPaint = mPathPaint;

		textPaint.setTextAlign(Paint.Align.CENTER);

		if (index == -1) {

		} else {
			highlightPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(content[index], mX, middleY + drift_r, highlightPaint);

			if (showprogress) {
				if ((index + dragRows) >= (time.length - 1)) {
				} else {
					highlightPaint.setTextAlign(Paint.Align.LEFT);
					if ((index + dragRows) >= 0) {
						canvas.drawText(
								TimeParseTool.MsecParseTime(time[index + dragRows]),
								0, middleY, highlightPaint);

					} else {
						canvas.drawText("00:00", 0, middleY, highlightPaint);
					}
					// mX is half the width, so this line spans the full width.
					canvas.drawLine(0, middleY + 1, mX + mX, middleY + 1,
							highlightPaint);
				}
			}

			float tempY = middleY + drift_r;

			for (int i = index - 1; i >= 0; i--) {
				tempY -= DY;
				// Rows above the line are drawn only until they leave the top of the view.
				if (tempY < 0) {
					break;
				}
				canvas.drawText(content[i], mX, tempY, textPaint);
			}
			tempY = middleY + drift_r;
			for (int j = index + 1; j < content.length; j++) {
				tempY += DY;
				// Rows below the line stop at the view height set in onSizeChanged.
				if (tempY > mY) {
					break;
				}
				canvas.drawText(content[j], mX, tempY, textPaint);
			}
		}

	}

	public String[] content = new String[] {
			"",
			" ",
			" ",
			" ",
			" ",
			" ",
			" ",
			"  ",
			"  ",
			"  ",
			"  ",
			" ",
			"  ",
			" 哪怕会伤心难过",
			" 我依然对自己说",
			" 不顾一切为了爱孤军奋战",
			" 向前跑",
			" 一直到天涯海角",
			" 沿途没有你的陪伴我也不会动摇",
			" 选择一往无前无论现实有多难熬",
			" 都无法将我击倒",
			" 继续跑",
			" 昂着头倔强骄傲",
			" 心中的幸福爱情烈火不灭在燃烧",
			" 就算已经失去也要勇敢去追啊",
			" 爱会再重新发芽",
			" 未来无论会有多少暴风骤雨",
			" 迎着风雨我将依然选择随爱而去",
			" 因为相信太阳终会重新升起",
			" 在乎每一步踏出的足迹",
			" 爱情的十字路口",
			" 幸福在你我左右",
			" 迈出这步把犹豫甩在身后",
			" 就算会伤心难过",
			" 不后悔你的选择",
			" 不顾一切为了爱孤军奋战",
			" 向前跑",
			" 一直到天涯海角",
			" 沿途没有你的陪伴我也不会动摇",
			" 选择一往无前无论现实有多难熬",
			" 都无法将我击倒",
			" 继续跑",
			" 昂着头倔强骄傲",
			" 心中的幸福爱情烈火不灭在燃烧",
			" 就算已经失去也要勇敢去追啊",
			" 不去想天荒地老",
			" 选择爱永不动摇", };

	public String[] time = new String[] { "1490", "14740", "20940", "27140",
			"33100", "40880", "46790", "53830", "59680", "66410", "69760",
			"73000", "79610", "82970", "86260", "93340", "96320", "100340",
			"106380", "114580", "119970", "123060", "126380", "133320",
			"140680", "174980", "180190", "187590", "192830", "199590",
			"203160", "206520", "213210", "216630", "219930", "226040",
			"230090", "233340", "239900", "248300", "253060", "256620",
			"259970", "266730", "274640", "281540", "99999999" };

	@Override
	protected void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mX = (0.5F * w);
		mY = h;
		middleY = (h * 0.5F);
	}

	/**
	 * Advances index by one when the current play position lies between the
	 * time of the current line and the time of the next line, and updates the
	 * vertical scroll offset.
	 * 
	 * @param CurrentPosition
	 *            the current play position in milliseconds
	 * @return -1 if index is -1, otherwise the current vertical offset
	 * */
	public float updateindex(int CurrentPosition) {

		// 当这个时间大于 当前所在行的时间了。
		// 要播好了，現在就让index增加一
		if ((CurrentPosition >= Integer.parseInt(time[index]))
				&& (CurrentPosition < Integer.parseInt(time[index + 1]))) {
			// 当从此次增加到下次相隔的时间
			currentDuringTime = Integer.parseInt(time[index + 1])
					- Integer.parseInt(time[index]);
			index += 1;
			drifty = 0;
			driftx = 0;
		} else if (index == 0) {
			// Before the first line is reached, the step is based on the time up to that line.
			currentDuringTime = Integer.parseInt(time[index]);
		}

		// 如果每行增加的偏移量能在现在的时间内做完才开始做

		if (drifty > -DY) {
			// Each call moves the text up by DY divided by the line's duration in tenths of a
			// second. For example, 6200 ms gives 62, so the step is about 0.645 px, until a full
			// row of -DY is reached.
			drifty = (float) (drifty - (double) DY
					/ (currentDuringTime / 100));
		}

		if (index == -1) {
			return -1;
		} else {
			return drifty;
		}

	}

	/**
	 * call this method when u need to clamp index into the range of time[];
	 * returns false if index was at or below zero, otherwise true
	 * **/

	public boolean repair() {
		boolean re = false;
		if (index <= 0) {

			// Negative indexes are pulled back to the first line.
			index = 0;
			re = false;
		} else {
			if (index > time.length - 1) {
				index = time.length - 1;
			}
			re = true;
		}
		return re;
	}

	public void setContent(String[] content) {
		this.content = content;
	}

	public void setTime(String[] time) {
		this.time = time;
	}

	public String[] getTime() {
		return time;
	}

	public String[] getContent() {
		return content;
	}
}
