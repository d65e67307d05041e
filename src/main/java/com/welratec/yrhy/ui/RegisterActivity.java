/*
 * Runs the first step of sign-up: the user enters a mobile number, requests a code and then
 * submits both to move on. Requesting a code calls RegisterDao.requestRandomCode and starts a
 * 61-second countdown on the button. onRequestSuccess for request code 1 shows the DAO's message
 * and, when its success value is "0", cancels the countdown and re-enables the button. Submitting
 * passes the mobile number and an MD5 digest of the code to RegisterStepTwoActivity and closes
 * this screen. The timer and button fields are set only on the obtain-code path and are shared
 * with onRequestSuccess and onDestroy.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.hilon.MD5;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.dao.RegisterDao;

public class RegisterActivity extends ToolBarActivity {

    @InjectView(R.id.register_name)
    EditText mRegisterName;
    @InjectView(R.id.register_code)
    EditText mRegisterCode;
    /**
     * Built with this activity as its callback target, so the DAO's results come back through
     * onRequestSuccess.
     */
    RegisterDao registerDao = new RegisterDao(this);
    /**
     * Both are assigned only when a code is requested, and onRequestSuccess dereferences them, so
     * it relies on that click having come first.
     */
    MyCountTimer myCountTimer;
    Button obtainCode;

    @OnClick({R.id.register_submit, R.id.register_login_btn, R.id.register_obtain_code})
    public void onClick(View view) {
        if (view.getId() == R.id.register_submit) {
            String mobile = mRegisterName.getText().toString();
            if (StringUtils.isNull(mobile)) {
                MessageUtils.showShortToast(RegisterActivity.this, "手机号不能为空");

            } else {
                // The digest is computed before the empty check but forwarded only when the code
                // is non-empty, and the raw code never leaves this screen.
                String code = mRegisterCode.getText().toString();
                String codeDigest = MD5.GetMD5Code(code);
                if (!StringUtils.isNull(code)) {
                    Intent intent = new Intent(this, RegisterStepTwoActivity.class);
                    intent.putExtra("name", mobile);
                    intent.putExtra("code", codeDigest);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    finish();
                } else {
                    MessageUtils.showShortToast(RegisterActivity.this, "验证码不正确");

                }
            }
        } else if (view.getId() == R.id.register_login_btn) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            finish();
        } else if (view.getId() == R.id.register_obtain_code) {
            String mobile = mRegisterName.getText().toString();
            if (StringUtils.isNull(mobile)) {
                MessageUtils.showShortToast(RegisterActivity.this, "手机号不能为空");

            } else {
                registerDao.requestRandomCode(mobile);
                obtainCode = (Button) findViewById(R.id.register_obtain_code);
                // This constructor runs for 61000 ms with a 1000 ms tick and restores the label to
                // the given text when it ends.
                myCountTimer = new MyCountTimer(obtainCode, "获取验证码");
                myCountTimer.start();
                showProgress(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_register_activity);
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null until a code has been requested; cancelling it stops further ticks
        // from touching the button once the activity is gone.
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {


        if (requestCode == 1) {
            showProgress(false);
            MessageUtils.showShortToast(RegisterActivity.this, registerDao.getMessage());
            // Only a success value of "0" restores the button early, and any other value leaves
            // the countdown running.
            if ("0".equals(registerDao.getSuccess())) {
                myCountTimer.cancel();
                obtainCode.setText("获取验证码");
                obtainCode.setEnabled(true);
            }
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {

        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Counts down on a TextView, disabling it and showing the remaining whole seconds on each
     * tick, then re-enabling it with mEnableString when finished.
     */
    public class MyCountTimer extends CountDownTimer {
        public static final int TIME_COUNT = 61000;
        private TextView btn;
        private String mEnableString = "获取验证码";
        private String mDisableString = "剩余";
        private String Second = "秒";
        /**
         * Colors are applied only when greater than zero; both start at -1 and this class never
         * changes them, so the text color stays as laid out.
         */
        private int normalColor = -1;
        private int timingColor = -1;

        public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn, String mEnableString) {
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.mEnableString = mEnableString;
        }


        public MyCountTimer(TextView btn, String mEnableString) {
            super(TIME_COUNT, 1000);
            this.btn = btn;
            this.mEnableString = mEnableString;
        }

        @Override
        public void onFinish() {
            if (normalColor > 0) {
                btn.setTextColor(normalColor);
            }
            btn.setText(mEnableString);
            btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (timingColor > 0) {
                btn.setTextColor(timingColor);
            }
            btn.setEnabled(false);
            // Integer division truncates, so 60999 ms left shows 60 and 999 ms shows 0.
            btn.setText(mDisableString + millisUntilFinished / 1000 + Second);//设置倒计时时间
        }
    }


}
