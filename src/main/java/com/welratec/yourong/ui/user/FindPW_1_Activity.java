/*
 * Runs a password reset in three steps with one main text box; the step field chooses what a tap
 * on the button does. Step 0 checks the phone number and asks UserDao for a code, and only a
 * success with request code 3 moves on to step 1. Step 1 keeps the code locally and moves to step
 * 2 without any request, revealing a second box for the new password. Step 2 sends the phone
 * number, the MD5 of the matching password and the kept code; request code 4 closes the screen.
 */
package com.welratec.yourong.ui.user;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.hilon.MD5;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.model.UserDao;

/**
 * Finds a forgotten password in three steps on one screen: the phone number gets a code, the
 * code is taken, then the new password is set with it; the server checks the code.
 */
public class FindPW_1_Activity extends ToolBarActivity implements View.OnClickListener {

    private EditText findPwEditTxt;
    private EditText findPwNewpw;
    private Button   findPwBtn;
    UserDao          dao;
    private String   phone;
    private String   code;
    /**
     * Either 0, 1 or 2, starting at 0.
     */
    private int      step;

    private void assignViews() {
        findPwEditTxt = (EditText) findViewById(R.id.find_pw_edit_txt);
        findPwNewpw = (EditText) findViewById(R.id.find_pw_newpw);
        findPwBtn = (Button) findViewById(R.id.find_pw_btn);
        findPwBtn.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pw_activity);
        assignViews();
        dao = new UserDao(this);
    }

    @Override
    public void onClick(View v) {
        // The same box is read in every step, and its meaning changes with step.
        String text = findPwEditTxt.getText().toString();
        if (step == 0) {
            if (StringUtils.isNull(text)) {
                MessageUtils.showShortToast(this, "手机号不能为空");
            } else if (!StringUtils.isPhoneFormat(text)) {
                MessageUtils.showShortToast(this, "手机号不正确");
            } else {
                phone = text;
                showProgress(true);
                dao.obtainCode(phone);
            }
        } else if (step == 1) {
            if (StringUtils.isNull(text)) {
                // Only emptiness is checked here; the code itself is first tested by the server in
                // step 2.
                MessageUtils.showShortToast(this, "验证码错误");
            } else {
                code = text;
                step = 2;
                // The box is cleared and switched to password input so that the code just typed is
                // not kept as the new password.
                findPwEditTxt.setText("");
                findPwEditTxt.setHint("新密码");
                findPwEditTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                findPwNewpw.setVisibility(View.VISIBLE);
                findPwBtn.setText("确定");
            }
        } else {
            // Both boxes must match, and an empty first box is refused even if the second is empty
            // too.
            if (StringUtils.isNull(text) || !text.equals(findPwNewpw.getText().toString())) {
                MessageUtils.showShortToast(this, "两次密码不一致");
            } else {
                showProgress(true);
                // The phone number and code come from the earlier steps; the password is sent as
                // the result of MD5.GetMD5Code.
                dao.resetPassWord(phone, MD5.GetMD5Code(text), code);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Any request code other than 3 or 4 only hides the progress indicator.
        if (requestCode == 3) {
            MessageUtils.showShortToast(this, "发送验证码成功");
            // The step advances only on success, so a failed send leaves the user entering the
            // phone number again.
            step = 1;
            findPwEditTxt.setText("");
            findPwEditTxt.setHint("验证码");
            findPwEditTxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            findPwBtn.setText("下一步");
        } else if (requestCode == 4) {
            MessageUtils.showShortToast(this, "密码重置成功");
            finish();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "找回密码";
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
}
