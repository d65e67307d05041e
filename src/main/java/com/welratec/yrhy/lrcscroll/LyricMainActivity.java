/*
 * Plays a list of songs passed as a JSON array in the "mData" intent extra and scrolls their
 * lyrics. For the song at songIndex, requestLyrics fetches the timed lyrics and loads them into
 * the LyricView. Only then does requestPlayUrl fetch the stream URL, and playMusic starts a
 * MediaPlayer plus a UIUpdateThread that moves the lyric highlight to the play position. The next
 * and previous buttons move songIndex and rerun that chain, and play/pause toggles the current
 * player. The fields mp, thread and running are shared between the main thread and the updater.
 * slidestart, updatelab, updateprogress and updateplayer stop the updater for a lyric drag, track
 * the drag, and then seek and restart it.
 */
package com.welratec.yrhy.lrcscroll;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.apistore.sdk.ApiCallBack;
import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.apistore.sdk.network.Parameters;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.yourong.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricMainActivity extends ToolBarActivity {

    /**
     * Current player. It is null until the first playMusic and again after back or destroy, and it
     * is replaced rather than reused for each song.
     */
    private MediaPlayer mp;
    private Thread thread = null;
    /**
     * Loop condition of UIUpdateThread. Back, destroy and slidestart clear it to end the loop, and
     * updateplayer sets it again.
     */
    private boolean running = true;

    private TextView tipsView;

    /**
     * Drag totals summed by updatelab across calls.
     */
    private float ldriftx;
    private float ldrifty;

    private ImageView btnPlayUrlOrPause;// play开始播放 pause停止播放
    private ImageView btnNext, btnPrevious, btnBack;

    private LyricView lyricView;
    private String url;
    private String singername;
    private String text;
    /**
     * Song list from the intent. Each entry is read for the string fields filename, hash, duration
     * and singername.
     */
    private JSONArray resultJSONArray;

    /**
     * Index into resultJSONArray. The next and previous handlers keep it between 0 and songCount -
     * 1.
     */
    private int songIndex = 0;
    private int songCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lyric_main);
        setTitle("音乐");

        tipsView = (TextView) findViewById(R.id.tips);

        // A missing extra, non-JSON text or an empty array throws inside the try. The error is
        // printed and nothing loads, but the buttons below still get their listeners.
        String mData = getIntent().getStringExtra("mData");
        try {
            resultJSONArray = new JSONArray(mData);
            songCount = resultJSONArray.length();
            JSONObject musicObj = resultJSONArray.getJSONObject(songIndex);
            String filename = musicObj.getString("filename");
            String hash = musicObj.getString("hash");
            String duration = musicObj.getString("duration");
            singername = musicObj.getString("singername");
            // Starts the asynchronous lyrics-then-URL chain. The title line is set at once, before
            // either request returns.
            requestLyrics(hash, filename, duration);
            tipsView.setText(filename + " " + singername);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnPlayUrlOrPause = (ImageView) this.findViewById(R.id.playOrPause);
        btnPlayUrlOrPause.setOnClickListener(new ClickEvent());
        btnNext = (ImageView) this.findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new ClickEvent());
        btnPrevious = (ImageView) this.findViewById(R.id.btnPrevious);
        btnPrevious.setOnClickListener(new ClickEvent());
        btnBack = (ImageView) this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new ClickEvent());
    }

    /**
     * Fetches lyrics first, and only on success calls requestPlayUrl, which starts playback. The progress
     * shown here is hidden by playMusic or the failure branches.
     */
    public void requestLyrics(final String hash, final String name, String time) {
        showProgress(true);
        Parameters para = new Parameters();
        para.put("name", name);
        para.put("hash", hash);
        para.put("time", time);

        ApiStoreSDK.execute("http://apis.baidu.com/geekery/music/krc", "GET", para, new ApiCallBack() {
            @Override
            public void onSuccess(int status, String responseString) {
                Log.i("sdkdemo", "onSuccess");
                try {
                    JSONObject responseStringJSONObject = new JSONObject(responseString);
                    if (responseStringJSONObject.has("data")) {
                        String data = responseStringJSONObject.getString("data");
                        JSONObject dataJSONObject = new JSONObject(data);
                        String content = dataJSONObject.getString("content");

                        // Each CRLF-separated line is expected as "[mm:ss.fff]text". Row 0 of
                        // contentWords holds the song name, so the text of line i goes to row i +
                        // 1 and its time to time[i]. "[00:58.110]Hello" splits into "[00:58.110"
                        // and "Hello", which gives time "58110" and text "Hello". A line with no
                        // text after "]", or with another "]" in it, does not give exactly two
                        // parts and leaves both slots null.
                        String lines[] = content.split("\\r\\n");
                        String[] contentWords = new String[lines.length + 1];
                        contentWords[0] = name;
                        String[] time = new String[lines.length + 1];

                        int lineIndex = 0;
                        while (lineIndex < lines.length) {
                            String[] tagAndText = lines[lineIndex].split("]");
                            if (tagAndText.length == 2) {
                                String timeStr = tagAndText[0].replace("[", "");
                                time[lineIndex] = timeStrToLong(timeStr) + "";
                                contentWords[lineIndex + 1] = tagAndText[1];
                            }
                            lineIndex++;
                        }

                        // time has one slot more than there are lines. No line sets this last
                        // slot, so it gets a fixed large value.
                        time[lines.length] = "99999999";

                        // The view is looked up on every load, and index and dragRows are reset so
                        // that each song starts at row 0 with no pending drag.
                        lyricView = null;
                        lyricView = (LyricView) findViewById(R.id.audio_lrc);
                        lyricView.setLongClickable(true);
                        lyricView.setContent(contentWords);
                        lyricView.setTime(time);
                        lyricView.index = 0;
                        lyricView.dragRows = 0;
                        lyricView.invalidate();
                        // The URL is requested only after the lyrics are applied. That is the only
                        // path to playMusic, so lyricView is set before any updater thread reads
                        // it.
                        requestPlayUrl(hash);
                    } else {
                        showProgress(false);
                        Toast.makeText(LyricMainActivity.this, "没有找到名为：“" + singername + "”的歌曲", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgress(false);
                }
            }

            @Override
            public void onComplete() {
                Log.i("sdkdemo", "onComplete");
            }

            @Override
            public void onError(int status, String responseString, Exception e) {
                Log.i("sdkdemo", "onError, status: " + status);
                Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
                Toast.makeText(LyricMainActivity.this, "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                showProgress(false);
            }
        });


    }

    /**
     * Converts "mm:ss.fff" to milliseconds: "00:58.110" gives 0 * 60000 + 58 * 1000 + 110 = 58110.
     * Text with no colon, or with no dot after the seconds, gives 0. A non-numeric part throws
     * NumberFormatException, which the caller's catch handles.
     */
    private long timeStrToLong(String timePointStr) {
        //00:58.110
        String[] minutesAndRest = timePointStr.split(":");
        int min = 0, second = 0, mil = 0;
        if (minutesAndRest.length > 1) {
            String[] secondsAndFraction = minutesAndRest[1].split("\\.");
            if (secondsAndFraction.length > 1) {
                min = Integer.valueOf(minutesAndRest[0]);
                second = Integer.valueOf(secondsAndFraction[0]);
                mil = Integer.valueOf(secondsAndFraction[1]);
            }
        }

        return min * 60 * 1000 + second * 1000 + mil;
    }

    /**
     * Looks up the stream URL for hash. On success it passes the URL to playMusic through the url
     * field; on failure it hides the progress and shows a toast, and nothing new plays.
     */
    public void requestPlayUrl(String hash) {
        Parameters para = new Parameters();
        para.put("hash", hash);

        ApiStoreSDK.execute("http://apis.baidu.com/geekery/music/playinfo",
                "GET",
                para,
                new ApiCallBack() {
                    @Override
                    public void onSuccess(int status, String responseString) {
                        Log.i("sdkdemo", "onSuccess");
                        try {
                            JSONObject responseStringJSONObject = new JSONObject(responseString);
                            if (responseStringJSONObject.has("data")) {
                                String data = responseStringJSONObject.getString("data");
                                JSONObject dataJSONObject = new JSONObject(data);
                                // Kept in a field because playMusic reads url instead of taking a
                                // parameter.
                                url = dataJSONObject.getString("url");
                                playMusic();
                            } else {
                                showProgress(false);
                                Toast.makeText(LyricMainActivity.this, "没有找到名为：“" + singername + "”的歌曲", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showProgress(false);
                        }

                    }

                    @Override
                    public void onComplete() {
                        Log.i("sdkdemo", "onComplete");
                    }

                    @Override
                    public void onError(int status, String responseString, Exception e) {
                        Log.i("sdkdemo", "onError, status: " + status);
                        Log.i("sdkdemo", "errMsg: " + (e == null ? "" : e.getMessage()));
                        Toast.makeText(LyricMainActivity.this, "网络不佳，请稍后再试", Toast.LENGTH_SHORT).show();
                        showProgress(false);
                    }
                });

    }

    /**
     * Replaces any previous player with a new one for url. The stream prepares off the main thread
     * and starts once it is ready; any failure is caught and nothing plays.
     */
    public void playMusic() {
        showProgress(false);
        try {
            // Stopping and unsetting the old player makes its own onPrepared check fail if it is
            // still preparing. running is set again in case a drag had cleared it.
            if (mp != null) {
                mp.stop();
                mp = null;
                running = true;
            }
            mp = new MediaPlayer();
            mp.stop();
            mp.setDataSource(url);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // A player dropped while preparing (back, destroy, another song) stays silent.
                    if (player == mp) {
                        player.start();
                    }
                }
            });
            // Returns at once. Playback begins in onPrepared above.
            mp.prepareAsync();
            // Any old updater is interrupted so it leaves its sleep and exits. thread is then
            // null, so a fresh updater is always started in the next block.
            if (thread != null) {

                thread.interrupt();
                thread = null;
            }
            if (thread == null) {
                thread = new Thread(new UIUpdateThread());
                thread.start();
            }
            // If the new updater has already ended, running is cleared and a replacement is
            // started.
            if (!thread.isAlive()) {
                System.out.println("~~~~~!thread.isAlive()");
                running = false;
                thread.interrupt();
                thread = null;
                thread = new Thread(new UIUpdateThread());
                thread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every 100 ms, moves the lyric highlight to the player position and posts a redraw to the
     * main thread, where the view must be invalidated; while the player is paused or preparing it
     * only waits. The loop ends once running is false (back, destroy, a drag) or the updater is
     * interrupted, as playMusic does to drop it.
     */
    class UIUpdateThread implements Runnable {

        @Override
        public void run() {

            while (running) {
                try {
                    if (mp.isPlaying()) {
                        lyricView.updateindex(mp.getCurrentPosition());
                        // 这里用mHandler.post()方法，把画面重画任务添加到主线程任务队列中，保证画面的更新
                        mHandler.post(mUpdateResults);
                    }
                    int sleeptime = 100;
                    if (sleeptime != -1) {
                        Thread.sleep(sleeptime);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    int index = 0;
    /**
     * Play/pause button state: true means the player should be playing and the button shows the
     * pause icon.
     */
    boolean play = true;

    /**
     * One listener class serves all four buttons by comparing the clicked view with each button
     * field. Each button gets its own instance, and the instances hold no state.
     */
    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view == btnPlayUrlOrPause) {
                // Pause and resume act on the current player if there is one; with no player yet,
                // only the flag and the icon change.
                if (play) {
                    play = false;
                    if (mp != null) {
                        mp.pause();
                    }
                    btnPlayUrlOrPause.setImageResource(R.drawable.music_play);
                } else {
                    play = true;
                    if (mp != null) {
                        mp.start();
                    }
                    btnPlayUrlOrPause.setImageResource(R.drawable.music_pause);
                }
            } else if (view == btnNext) {
                showProgress(true);
                try {
                    // At the last index this only shows a toast; otherwise it stops the song and
                    // loads the next one. With 3 songs, index 1 moves to 2, and a click at index 2
                    // is refused.
                    if (songIndex < songCount - 1) {
                        // Stop the current song, if one loaded, before the next lyrics and URL load.
                        if (mp != null) {
                            mp.stop();
                        }
                        songIndex++;
                        JSONObject musicObj = resultJSONArray.getJSONObject(songIndex);
                        String filename = musicObj.getString("filename");
                        String hash = musicObj.getString("hash");
                        String duration = musicObj.getString("duration");
                        String singername = musicObj.getString("singername");
                        requestLyrics(hash, filename, duration);
                        tipsView.setText(filename + " " + singername);
                    } else {
                        showProgress(false);
                        Toast.makeText(LyricMainActivity.this, "已经是最后一首歌了", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view == btnPrevious) {
                showProgress(true);
                try {
                    // Same as next, mirrored: index 0 is refused, and any other index moves back
                    // one.
                    if (songIndex > 0) {
                        if (mp != null) {
                            mp.stop();
                        }
                        songIndex--;
                        JSONObject musicObj = resultJSONArray.getJSONObject(songIndex);
                        String filename = musicObj.getString("filename");
                        String hash = musicObj.getString("hash");
                        String duration = musicObj.getString("duration");
                        String singername = musicObj.getString("singername");
                        requestLyrics(hash, filename, duration);
                        tipsView.setText(filename + " " + singername);
                    } else {
                        showProgress(false);
                        Toast.makeText(LyricMainActivity.this, "已经是第一首歌了", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view == btnBack) {
                // The updater flag is cleared and the player unset as well as stopped, so a player
                // still preparing will not start after the screen closes.
                LyricMainActivity.super.onBackPressed();
                running = false;
                if (mp != null) {
                    mp.stop();
                    mp = null;
                }
                finish();
                // Plays the slide-out transition for the finishing activity.
                AnimUtil.intentSlidOut(LyricMainActivity.this);
            }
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
        // The updater is stopped by both the flag and an interrupt, so it exits whether it is
        // mid-loop or asleep.
        running = false;
        if (thread != null) {
            thread.interrupt();
        }
        // Unsetting mp also keeps a player that is still preparing from starting in onPrepared.
        if (mp != null) {
            mp.stop();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Acts only when an updater thread exists and is alive: it turns on the view's showprogress
     * flag and stops the updater so the highlight stays put. updateplayer undoes both.
     */
    public void slidestart() {
        if (thread != null) {
            if (thread.isAlive()) {
                lyricView.showprogress = true;
                running = false;
                thread.interrupt();
                thread = null;
            }
        }
    }

    /**
     * While dragging is true, sums the drag deltas. On release, it returns true and keeps the sums
     * if the drag was mostly vertical; otherwise it clears them and returns false. Totals of dx 5
     * and dy -20 give true.
     */
    public boolean updatelab(float dx, float dy, boolean dragging) {
        if (dragging) {
            ldriftx += dx;
            ldrifty += dy;
        } else {
            // A mostly vertical release returns before the reset, so its totals carry into the
            // next drag.
            if (Math.abs(ldriftx) < Math.abs(ldrifty))
                return true;
            ldriftx = 0;
            ldrifty = 0;
        }
        return false;
    }

    /**
     * Adds the drag delta to the view's drift and redraws; updateplayer sets the drift back to
     * zero.
     */
    public void updateprogress(float dx, float dy) {
        lyricView.driftx += dx;
        lyricView.drifty += dy;
        lyricView.invalidate();
    }

    /**
     * Ends a drag: applies the offset in dragRows to index, clears the drift, seeks, and restarts the
     * updater.
     */
    public void updateplayer() {
        lyricView.showprogress = false;
        // Moves the current row by the rows dragged: index 4 with dragRows -2 becomes 2.
        lyricView.index += lyricView.dragRows;
        lyricView.driftx = 0;
        lyricView.drifty = 0;
        // If repair() returns true, it seeks to time[index - 1], the time parsed for the text at
        // row index, because row 0 is the title. Row 3 seeks to time[2], the time of the third
        // lyric line. Otherwise it seeks to the start.
        if (lyricView.repair()) {
            mp.seekTo(Integer.parseInt(lyricView.time[lyricView.index - 1]));
        } else
            mp.seekTo(0);
        // Counterpart of slidestart: sets running again and starts a new updater.
        running = true;
        thread = new Thread(new UIUpdateThread());
        thread.start();
    }

    /**
     * Created with the activity on the main thread, so the runnables the updater posts through it
     * run there.
     */
    Handler mHandler = new Handler();
    Runnable mUpdateResults = new Runnable() {
        @Override
        public void run() {
            // 重绘歌词视图
            lyricView.invalidate();
        }
    };
}
