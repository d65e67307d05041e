/*
 * Shake screen: on start it shows a progress indicator and asks ShakeDao for the welfare list, and
 * a ShakeListener callback turns a shake into an animation, vibration and sound followed by a
 * winning request to the dao. onRequestSuccess then reads the dao's getters: type 0 fills the
 * list, and type 1 either moves to a result screen or, when refused, re-arms shaking. The listener
 * and the SoundPool are released in onDestroy.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.welratec.yrhy.adapter.ShakeWelfareListAdapter;
import com.welratec.yrhy.dao.ShakeDao;
import com.welratec.yrhy.utils.ShakeListener;

import java.util.Map;

/**
 * 摇一摇
 */
public class ShakeActivity extends ToolBarActivity {

    ShakeWelfareListAdapter shakeWelfareListAdapter;
    @InjectView(R.id.welfare_listView)
    LinearLayoutForListView welfareListView;
    private Vibrator mVibrator;

    private ImageView shark_img;
    private ShakeListener mShakeListener = null;
    private ShakeDao dao = new ShakeDao(this);

    /**
     * Copied from the dao on a type 1 result; success and isWinning are compared against the
     * strings 1 and 0.
     */
    public Map welfareInfo;
    public String isWinning;
    public String success;
    public String message;

    private SoundPool soundPool;
    private int hitOkSfx;
    @InjectView(R.id.yrhy_back)
    ImageView backBtn;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_shake);
        ButterKnife.inject(this);
        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // Up to 10 streams on the system stream; load returns an id at once while the sound
        // decodes in the background, and startVibrato plays that id.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 1);
        hitOkSfx = soundPool.load(this, R.raw.shake, 0);
        shark_img = (ImageView) findViewById(R.id.yao_yi_yao);
        mShakeListener = new ShakeListener(this);
        setListener();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showProgress(true);
        dao.requestShake();
    }

    /**
     * 实现摇一摇震动的效果
     */
    private void setListener() {

        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // setShark stops the listener before the winning request goes out, so further
                // shakes can't start more requests while one is pending.
                setShark();
                dao.requestWinning();
            }
        });
    }

    private void setShark() {
        setAnim();
        mShakeListener.stop();
        startVibrato(); // 开始 震动
    }

    // 定义 动画 效果的 方法:
    private void setAnim() {
        shark_img.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shark_anim));
    }

    // 定义 震动 的方法
    public void startVibrato() { //定义震动
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1); //第一个｛｝里面是节奏数组， 第二个参数是重复起始下标，-1为不重复，非-1为从pattern的指定下标开始重复
        // Both channels at half volume, priority 0, loop 0 so it plays once, and rate 1 for normal
        // speed.
        soundPool.play(hitOkSfx, Float.valueOf("0.5"), Float.valueOf("0.5"), 0, 0, 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        // After release the pool can no longer play sounds.
        soundPool.release();
    }

    @Override
    public void onRequestSuccess(int type) {
        showProgress(false);
        // Each branch reads results the dao already holds through its getters; a type other than 0
        // or 1 only hides the progress indicator.
        if (type == 0) {
            shakeWelfareListAdapter = new ShakeWelfareListAdapter(this, dao.getWelfareList(), false);
            welfareListView.setOnclickLinstener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            welfareListView.setAdapter(shakeWelfareListAdapter);
        }else if (type == 1) {
            welfareInfo = dao.getWelfareInfo();
            isWinning = dao.getIsWinning();
            success = dao.getSuccess();
            message = dao.getMessage();

            if ("1".equals(success)) {
                // A win passes the welfare map's id, name, content and url, each cast to String,
                // to ShakeResultActivity; a loss opens TryAgainShakeActivity. Both finish this
                // screen, so back skips the shake.
                if ("1".equals(isWinning)) {
                    Intent intent = new Intent(this, ShakeResultActivity.class);
                    intent.putExtra("isWinning",isWinning);
                    intent.putExtra("welfareId",(String)welfareInfo.get("id"));
                    intent.putExtra("welfareName",(String)welfareInfo.get("name"));
                    intent.putExtra("welfareContent",(String)welfareInfo.get("content"));
                    intent.putExtra("welfareImage",(String)welfareInfo.get("url"));
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    finish();
                }else {
                    Intent intent = new Intent(this, TryAgainShakeActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    finish();
                }
            }else if("0".equals(success)) {
                // The shake was refused: say why and listen for the next one.
                MessageUtils.showShortToast(this, message);
                // setShark left the previous listener stopped, so a new one with the same callback
                // is registered; with a success value other than 1 or 0 neither branch runs and
                // shaking stays stopped.
                mShakeListener = new ShakeListener(this);
                setListener();
            }
        }
    }

    /**
     * Reached through the injector's debounced listener on my_vip_merchant.
     */
    @OnClick({R.id.my_vip_merchant})
    public void clicks(View view) {
        switch (view.getId()){
            case R.id.my_vip_merchant:
                Intent intent = new Intent();
                break;
        }


    }

}
