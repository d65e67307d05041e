/*
 * Handles login with a name and password, and links to password recovery and registration. A click
 * on login with both fields filled sends the credentials to LoginDao, and its request-code-0
 * result either shows the server message and keeps the form (success flag "0") or signs the user
 * in. Signing in stores the member in AppHolder and in preferences, posts a LoginInEvent, saves
 * the push credentials, starts the notification service and moves to SearchTwoActivity. The
 * toolbar back button and the hardware back key both open SearchTwoActivity and finish this screen
 * instead of returning to the one before.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.androidpn.ServiceManager;
import com.welratec.yrhy.dao.LoginDao;
import com.welratec.yrhy.utils.Constants;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends ToolBarActivity implements View.OnClickListener {
    private ImageView loginLogo;
    private LinearLayout loginLl;
    private EditText loginName;
    private EditText loginPassword;
    private Button loginBtn;
    private TextView login_signIn;
    private TextView loginFindPassword;
    private String className;
    private CheckBox login_autologin;
    private LoginDao dao;

    /**
     * Must run after setContentView, since every lookup here searches that layout.
     */
    private void assignViews() {
        loginLogo = (ImageView) findViewById(R.id.login_logo);
        loginLl = (LinearLayout) findViewById(R.id.login_ll);
        loginName = (EditText) findViewById(R.id.login_name);
        loginPassword = (EditText) findViewById(R.id.login_password);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginFindPassword = (TextView) findViewById(R.id.login_find_password);
        login_autologin = (CheckBox) findViewById(R.id.login_autologin);
        login_signIn = (TextView) findViewById(R.id.login_signIn);

        loginBtn.setOnClickListener(this);
        loginFindPassword.setOnClickListener(this);
        login_signIn.setOnClickListener(this);

        // Auto-login shows as checked when the preference has never been written.
        boolean autologin = Arad.preferences.getBoolean(Constants.P_autologin, true);
        login_autologin.setChecked(autologin);
        login_autologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is flushed at once, so the choice is kept even if the user never
                // completes a login.
                Arad.preferences.putBoolean(Constants.P_autologin, isChecked);
                Arad.preferences.flush();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_login_activity);
        assignViews();
        className = getIntent().getStringExtra("className");
        // The dao is created after the views, because its result handling reads the name and
        // password fields.
        dao = new LoginDao(this);

    }

    @Override
    public void onClick(View v) {
        // Matches by view identity, so assignViews must already have filled these fields.
        if (v == loginBtn) {// 登录按钮
            String name = loginName.getText().toString();
            String password = loginPassword.getText().toString();
            // A request goes out only when both fields pass StringUtils.isNull; otherwise a toast
            // is shown and nothing is sent.
            if (!StringUtils.isNull(name) && !StringUtils.isNull(password)) {
                showProgress(true);
                dao.requestLogin(name, password);
            } else {
                MessageUtils.showShortToast(this, "用户名或密码不能为空");
            }

        } else if (v == loginFindPassword) {// 找回密码
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, FindPasswordStepOneActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);


        } else if (v == login_signIn) {// 注册账号
            Intent intent = new Intent();
            intent.setClass(LoginActivity.this, RegisterActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);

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
                Intent intent = new Intent();

                intent.setClass(LoginActivity.this, SearchTwoActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(LoginActivity.this);
                LoginActivity.this.finish();
            }
        });
        return true;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        if (requestCode == 0) {
            showProgress(false);

            // A success flag of "0" counts as failure and only the server message is shown. Any
            // other value, null included, takes the login path, because "0".equals(null) is false.
            if ("0".equals(dao.getSuccess())) {
                MessageUtils.showShortToast(this, dao.getMessage());
            } else {
                MessageUtils.showShortToast(this, dao.getMessage());

                // Both values are read again from the fields, so they hold the text as it is when
                // the response arrives, not when the user clicked.
                String username = loginName.getText().toString();
                // Only the MD5 digest of the password is kept; the same digest is saved in the app
                // preferences and as the XMPP password below.
                String password = MD5.GetMD5Code(loginPassword.getText().toString());
                Map member = dao.getMember();
                AppHolder.getInstance().member = member;
                Arad.preferences.putString(Constants.P_username, username);
                Arad.preferences.putString(Constants.P_password, password);
                // The member map is turned into JSON text so it can be stored as a single
                // preference string.
                Arad.preferences.putString(Constants.LOGIN_MEMBER, new JSONObject(member).toString());

                Arad.preferences.flush();

                Arad.bus.post(new LoginInEvent(true, false));

                // A separate private preferences file: for the name "alice", the stored XMPP
                // username is "member_alice".
                SharedPreferences sharedPrefs = getSharedPreferences("member_client_preferences", MODE_PRIVATE);

                SharedPreferences.Editor androidpnEditor = sharedPrefs.edit();

                androidpnEditor.putString("XMPP_USERNAME", "member_" + username);
                androidpnEditor.putString("XMPP_PASSWORD", password);

                // commit writes synchronously, so the credentials are saved before the service
                // below is started.
                androidpnEditor.commit();
                ServiceManager serviceManager = new ServiceManager(this);
                // The notification icon is set before startService.
                serviceManager.setNotificationIcon(R.drawable.notification);
                serviceManager.startService();
                // If starting SearchTwoActivity throws, the trace is printed and this activity
                // stays open, because finish is skipped.
                try {
                    Intent intent = new Intent(this, SearchTwoActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(LoginActivity.this);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Only a back-key ACTION_DOWN is consumed; every other key and action goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent(this, SearchTwoActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(LoginActivity.this);
                    finish();
                    ret = true;
                    break;
            }
        }

        if (ret) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
