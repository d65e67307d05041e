/*
 * Shows a screen of up to eight floating wish images loaded through WishDao, with text and speech
 * input for a new wish. onCreate binds the views, sets up the iFlytek recognizer and its dialog,
 * and starts the wish request. When request type 0 succeeds, onRequestSuccess stores the list, and
 * inflateContentView fills one image and one detail Intent per wish, attaches the layout, and
 * calls startWish to post eight endless rising animations to the main thread. The speech dialog
 * appends recognized text to the input field, and the header buttons lead back, to ranking, or to
 * login or wish entry.
 */
package com.welratec.yrhy.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.utils.JsonParser;
import com.welratec.yrhy.dao.WishDao;
import com.welratec.yrhy.utils.UIUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * inflateContentView inflates with a null root, which the InflateParams lint check flags; this
 * annotation silences that check for the whole class.
 */
@SuppressLint("InflateParams")
public class WishActivity2 extends ToolBarActivity {
    @InjectView(R.id.yrhy_return_back)
    ImageView mReturnBackBtn;
    @InjectView(R.id.yrhy_wish_ranking)
    ImageView mWishRankingBtn;
    @InjectView(R.id.send_wish_btn)
    ImageView sendWishBtn;

    /**
     * This handler is created while the activity is constructed, so it posts to the main looper;
     * startWish uses it to run view work there.
     */
    private Handler mHandler = new Handler();
    /**
     * The DAO is given the activity itself, and onRequestSuccess reads the list it loads.
     */
    private WishDao dao = new WishDao(this);

    protected LinearLayout contentView;
    protected LinearLayout.LayoutParams contentViewDefaultParams;
    protected LayoutInflater layoutInflater;
    private ImageView mImageView, mImageView1, mImageView2, mImageView3, mImageView4, mImageView5,
            mImageView6, mImageView7;
    private View mView;


    /**
     * A logged-out user is sent to LoginActivity instead of the wish entry screen; both paths use
     * the same slide-in transition after startActivity.
     */
    @OnClick(R.id.send_wish_btn)
    public void goSendWish() {
        if (!UIUtils.isLoginIn()) {
            Intent intent = new Intent(WishActivity2.this, LoginActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        } else {
            Intent intent = new Intent(WishActivity2.this, WishInfoActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_wish_base);
        ButterKnife.inject(this);
        // The recognizer is created with a null init listener; the dialog built below gets
        // mInitListener instead, and both are set up once per activity.
        mIat = SpeechRecognizer.createRecognizer(this, null);
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        iatDialog = new RecognizerDialog(WishActivity2.this, mInitListener);
        // Returns true for IME actions (a null event) and for key-down presses, marking them
        // handled so the field's default editor action does not run; key-up events return false.
        mWishText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event == null || event.getAction() == KeyEvent.ACTION_DOWN;
            }
        });
        layoutInflater = getLayoutInflater();
        contentView = (LinearLayout) findViewById(R.id.baseActivityContentLinearLayout);
        // These match-parent params are kept for inflateContentView, which uses them to add the
        // wish layout once the list arrives.
        contentViewDefaultParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The wish images are not built here; inflateContentView runs only after onRequestSuccess
        // reports request type 0.
        dao.requestWishList();
    }

    /**
     * Filled in onRequestSuccess and read by inflateContentView; each Map is read for its id,
     * content, name and createTime strings.
     */
    List<Map> wishList;

    @Override
    public void onRequestSuccess(int requestType) {
        // Only type 0 is handled; any other request type leaves the screen unchanged.
        if (requestType == 0) {
            wishList = dao.getWishList();
            inflateContentView();
        }
    }

    @OnClick(R.id.yrhy_return_back)
    public void returnBack() {
        this.onBackPressed();
    }

    @OnClick(R.id.yrhy_wish_ranking)
    public void goWishRanking() {
        Intent intent = new Intent(WishActivity2.this, WishRankingActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
    }

    @InjectView(R.id.wish)
    EditText mWishText;

    @OnClick(R.id.wish_voice)
    public void voice() {
        // The field is cleared first because onResult appends every result chunk, so text from an
        // earlier dictation would otherwise stay in front of the new text.
        mWishText.setText(null);
        // The listener is set again on every show; the dialog itself was built once in onCreate.
        iatDialog.setListener(recognizerDialogListener);
        iatDialog.show();
    }

    @OnClick(R.id.wish_ok)
    public void doSendWish() {
        // Only empties the input field; this method passes the typed text nowhere.
        mWishText.setText(null);
    }

    SpeechRecognizer mIat;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops any session in progress before destroy frees the recognizer created in
        // onCreate.
        mIat.cancel();
        mIat.destroy();
    }

    private RecognizerDialog iatDialog;
    /**
     * A failed dialog init is reported by a toast carrying the error code; success shows nothing.
     */
    private InitListener mInitListener = new InitListener() {
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                MessageUtils.showShortToast(WishActivity2.this, "初始化失败,错误码：" + code);
            }
        }
    };
    private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {
        // Called once per result chunk. Each chunk's parsed text is appended and the cursor is
        // moved to the end, so the chunks build up in the field.
        public void onResult(RecognizerResult results, boolean isLast) {

            String text = JsonParser.parseIatResult(results.getResultString());

            mWishText.append(text);
            mWishText.setSelection(mWishText.length());

            // On the final chunk the toast shows only that chunk's text, not the whole field.
            if (isLast) {
                MessageUtils.showShortToast(WishActivity2.this, "您的心愿：" + text);
            }
        }

        // Errors are ignored, which leaves whatever text was already appended.
        public void onError(SpeechError error) {
        }
    };

    List<ImageView> imageViewList = new ArrayList<ImageView>();

    /**
     * Builds the floating-image layout. It looks up eight image views and stores them in
     * imageViews in order; then, for each wish, it shows image i and prepares intents[i] for
     * WishInfoViewActivity with the wish's four fields. It must run after onCreate, since it uses
     * layoutInflater and contentViewDefaultParams.
     */
    protected void inflateContentView() {
        mView = layoutInflater.inflate(R.layout.yrhy_activity_wish_context, null);
        mImageView = (ImageView) mView.findViewById(R.id.imageView);
        mImageView1 = (ImageView) mView.findViewById(R.id.imageView1);
        mImageView2 = (ImageView) mView.findViewById(R.id.imageView2);
        mImageView3 = (ImageView) mView.findViewById(R.id.imageView3);
        mImageView4 = (ImageView) mView.findViewById(R.id.imageView4);
        mImageView5 = (ImageView) mView.findViewById(R.id.imageView5);
        mImageView6 = (ImageView) mView.findViewById(R.id.imageView6);
        mImageView7 = (ImageView) mView.findViewById(R.id.imageView7);
        imageViews[0] = mImageView;
        imageViews[1] = mImageView1;
        imageViews[2] = mImageView2;
        imageViews[3] = mImageView3;
        imageViews[4] = mImageView4;
        imageViews[5] = mImageView5;
        imageViews[6] = mImageView6;
        imageViews[7] = mImageView7;

        // Slot i pairs image i with wish i. With three wishes, only images 0 to 2 are made visible
        // and only intents 0 to 2 are filled.
        for (int i = 0; i < wishList.size(); i++) {
            imageViews[i].setVisibility(View.VISIBLE);

            intents[i] = new Intent(WishActivity2.this, WishInfoViewActivity.class);
            Map<String, String> wish = wishList.get(i);
            intents[i].putExtra("id", wish.get("id"));
            intents[i].putExtra("content", wish.get("content"));
            intents[i].putExtra("name", wish.get("name"));
            intents[i].putExtra("createTime", wish.get("createTime"));
        }
        // Listeners are set on all eight images whatever the list size, and each reads intents[i]
        // only when it is clicked.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[0]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[1]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[2]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[3]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[4]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[5]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[6]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        mImageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intents[7]);
                AnimUtil.intentSlidIn(WishActivity2.this);
            }
        });
        // The inflated layout is added to the base layout's content area using the match-parent
        // params built in onCreate.
        contentView = (LinearLayout) findViewById(R.id.baseActivityContentLinearLayout);
        contentView.addView(mView, contentViewDefaultParams);
        // The value 50, passed as a raw MeasureSpec, carries the UNSPECIFIED mode bits, so mView
        // measures to the height its content asks for; startWish divides by that measured height.
        mView.measure(50, 50);
        startWish();
    }

    private List<Map> mImageViews;
    /**
     * Each array has eight slots, indexed by the same position as wishList and as the animation
     * list in startWish.
     */
    ImageView[] imageViews = new ImageView[8];
    Intent[] intents = new Intent[8];

    /**
     * Starts a thread whose only work is to post the animation setup to mHandler, so the
     * animations are built and started on the main thread.
     */
    public void startWish() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    public void run() {
                        List<TranslateAnimation> taList = new ArrayList<TranslateAnimation>();
                        // Each animation keeps x fixed and moves y, in fractions of the parent's
                        // height, from an offset minus r to r minus 1.2, where r is mImageView's
                        // height over mView's height. With a 50 px image in a 500 px layout, r is
                        // 0.1, so ta1 runs from 0.8 to -1.1 of the parent height over 8000 ms.
                        TranslateAnimation ta1 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                0.9f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        // Durations from 6000 to 9000 ms and start offsets from 0.6 to 1.3 differ
                        // between the animations, so the images drift at different speeds and
                        // heights; an Integer.MAX_VALUE repeat count keeps each one looping.
                        ta1.setDuration(8000);
                        ta1.setStartTime(0);
                        ta1.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta1);
                        TranslateAnimation ta2 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                1.2f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta2.setDuration(8000);
                        ta2.setStartTime(0);
                        ta2.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta2);
                        TranslateAnimation ta3 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                1f - mImageView.getMeasuredHeight() * 1f / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta3.setDuration(8000);
                        ta3.setStartTime(0);
                        ta3.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta3);
                        TranslateAnimation ta4 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                0.8f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta4.setDuration(9000);
                        ta4.setStartTime(0);
                        ta4.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta4);
                        TranslateAnimation ta5 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                0.6f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta5.setDuration(6000);
                        ta5.setStartTime(0);
                        ta5.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta5);
                        TranslateAnimation ta6 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                1.1f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta6.setDuration(6000);
                        ta6.setStartTime(0);
                        ta6.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta6);
                        TranslateAnimation ta7 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                0.9f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta7.setDuration(7500);
                        ta7.setStartTime(0);
                        ta7.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta7);
                        TranslateAnimation ta8 = new TranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                                Animation.RELATIVE_TO_PARENT,
                                1.3f - mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight(),
                                Animation.RELATIVE_TO_PARENT, mImageView.getMeasuredHeight() * 1f
                                        / mView.getMeasuredHeight() - 1.2f);
                        ta8.setDuration(6500);
                        ta8.setStartTime(0);
                        ta8.setRepeatCount(Integer.MAX_VALUE);
                        taList.add(ta8);

                        // Animation i goes to imageViews[i]. Every image is measured with the same
                        // unspecified spec before its animation starts, including images the wish
                        // loop did not make visible.
                        for (int i = 0; i < 8; i++) {
                            ImageView imageViewTemp = imageViews[i];
                            imageViewTemp.measure(50, 50);
                            imageViewTemp.startAnimation(taList.get(i));
                        }
                    }
                });

            }
        }).start();
    }
}
