/*
 * First registration step: the user enters a phone number and a verification code. "Obtain code"
 * checks the number, calls UserDao.obtainCode, starts a 61-second countdown that disables the
 * button and shows progress. A success with request code 3 hides the progress and confirms the
 * send. "Submit" checks only that both fields are non-empty and hands them to Register2Activity as
 * "name" and "code" extras. The login button switches to LoginActivity.
 */
package com.welratec.yourong.ui.user;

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

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.UserDao;

public class RegisterActivity extends ToolBarActivity {
    @InjectView(R.id.register_name) EditText mRegisterName;
    @InjectView(R.id.register_code) EditText mRegisterCode;
    UserDao userDao = new UserDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);
        ButterKnife.inject(this);
    }

    @OnClick({ R.id.register_submit, R.id.register_login_btn, R.id.register_obtain_code })
    public void onClick(View v) {
        // Views are told apart by id because one method serves all three buttons.
        if (v.getId() == R.id.register_submit) {
            String name = mRegisterName.getText().toString();
            // An empty number and an empty code are checked one after the other, so only the first
            // problem gets a toast.
            if (StringUtils.isNull(name)) {
                MessageUtils.showShortToast(this, "手机号不能为空");
            } else {
                String code = mRegisterCode.getText().toString();
                // The code is only checked for being empty here; it travels on to
                // Register2Activity as typed.
                if (StringUtils.isNull(code)) {
                    MessageUtils.showShortToast(this, "验证码不正确");
                } else {
                    Intent intent = new Intent(this, Register2Activity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("code", code);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    finish();
                }
            }
        } else if (v.getId() == R.id.register_login_btn) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            finish();
        } else if (v.getId() == R.id.register_obtain_code) {
            String name = mRegisterName.getText().toString();
            if (StringUtils.isNull(name)) {
                MessageUtils.showShortToast(this, "手机号不能为空");
            } else {
                userDao.obtainCode(name);
                // The button is looked up here because it is not one of the injected fields.
                Button obtainCode = (Button)findViewById(R.id.register_obtain_code);
                // The timer disables the button on every tick and enables it again in onFinish.
                new MyCountTimer(obtainCode, "获取验证码").start();
                showProgress(true);
            }
        }
    }
    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 3 is handled here; any other success code is ignored.
        if (requestCode == 3) {
            showProgress(false);
            MessageUtils.showShortToast(this, "发送验证码成功");
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "注册";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Counts down on the given TextView: on each tick it disables the view and shows the seconds
     * left, and on finish it restores the enabled text.
     */
    public class MyCountTimer extends CountDownTimer {
        /**
         * 61000 ms gives one spare second, so the first tick (just under 61000 ms left) shows 60.
         */
        public static final int TIME_COUNT = 61000;// 倒计时时间
        // 控件
        private TextView btn;
        private String mEnableString = "获取验证码";// 按钮可以点击时显示的内容
        private String mDisableString = "剩余";// 按钮倒记时过程中显示的内容
        private String Second = "秒";
        // 按钮可以点击时的字体颜色
        private int normalColor = -1;
        // 按钮倒记时过程中的字体颜色
        private int timingColor = -1;

        /**
         * @param millisInFuture 总的倒计时时间
         * @param countDownInterval 触发onTick间隔
         * @param btn 控件
         * @param mEnableString 按钮可以点击时显示的内容
         */
        public MyCountTimer(long millisInFuture, long countDownInterval, TextView btn,
                            String mEnableString) {
            // Lets the caller choose the total time and tick interval instead of TIME_COUNT and
            // 1000 ms.
            super(millisInFuture, countDownInterval);
            this.btn = btn;
            this.mEnableString = mEnableString;
        }

        /**
         * @param btn 控件
         * @param mEnableString 按钮可以点击时显示的内容
         */
        public MyCountTimer(TextView btn, String mEnableString) {
            super(TIME_COUNT, 1000);
            this.btn = btn;
            this.mEnableString = mEnableString;
        }

        @Override
        public void onFinish() {// 计时完毕
            // The color is changed only if normalColor was set to a positive value.
            if (normalColor > 0) {
                btn.setTextColor(normalColor);
            }
            btn.setText(mEnableString);
            btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            if (timingColor > 0) {
                btn.setTextColor(timingColor);
            }
            btn.setEnabled(false);// 防止重复点击
            // Integer division drops the fraction: 45800 ms left gives 45, shown as mDisableString
            // + "45" + Second.
            btn.setText(mDisableString + millisUntilFinished / 1000 + Second);
        }
    }

}
