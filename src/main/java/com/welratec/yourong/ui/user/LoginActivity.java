/*
 * Shows the login screen: checks that both fields are filled, shows a progress state and passes
 * the name and password to a UserDao login call. When the activity is told a request succeeded, it
 * saves the user name and the MD5 of the typed password into Arad.preferences, posts a
 * LoginInEvent on Arad.bus and opens MainActivity. The auto-login checkbox reads and writes one
 * preference flag. The find-password and register links open other screens, and the back key goes
 * to MainActivity instead of the default back step.
 */
package com.welratec.yourong.ui.user;

import android.content.Intent;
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
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.model.UserDao;
import com.welratec.yourong.utils.Constants;

public class LoginActivity extends ToolBarActivity implements View.OnClickListener {

    private ImageView loginLogo;
    private LinearLayout loginLl;
    private EditText   loginName;
    private EditText   loginPassword;
    private Button     loginBtn;
    private TextView   loginFindPassword;
    private Button     login_signIn;
    private UserDao    dao;
    private CheckBox   login_autologin;

    /**
     * Must run after setContentView, because every findViewById here resolves against the
     * login_activity layout.
     */
    private void assignViews() {
        loginLogo = (ImageView) findViewById(R.id.login_logo);
        loginLl = (LinearLayout) findViewById(R.id.login_ll);
        loginName = (EditText) findViewById(R.id.login_name);
        loginPassword = (EditText) findViewById(R.id.login_password);
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginFindPassword = (TextView) findViewById(R.id.login_find_password);
        login_autologin = (CheckBox) findViewById(R.id.login_autologin);
        login_signIn = (Button) findViewById(R.id.login_signIn);

        loginBtn.setOnClickListener(this);
        loginFindPassword.setOnClickListener(this);
        login_signIn.setOnClickListener(this);
        // A missing flag reads as true, so a fresh install shows the box checked.
        login_autologin.setChecked(Arad.preferences.getBoolean(Constants.P_autologin, true));
        login_autologin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved and flushed at once, so the choice persists even if login
                // is never attempted.
                Arad.preferences.putBoolean(Constants.P_autologin, isChecked);
                Arad.preferences.flush();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        assignViews();
        // Built after the views so login clicks always have a dao to call.
        dao = new UserDao(this);
    }

    @Override
    public void onClick(View v) {
        if (v == loginBtn) {
            String name = loginName.getText().toString();
            String password = loginPassword.getText().toString();
            // Either field empty stops here with a toast, and no request is sent.
            if (StringUtils.isNull(name) || StringUtils.isNull(password)) {
                MessageUtils.showShortToast(this, "用户名或密码不能为空");
            } else {
                // Progress stays visible until onRequestSuccess hides it; a request that never
                // reports success leaves it showing.
                showProgress(true);
                dao.login(name, password);
            }
        } else if (v == loginFindPassword) {
            Intent intent = new Intent();
            intent.setClass(this, FindPW_1_Activity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
        } else if (v == login_signIn) {
            Intent intent = new Intent();
            intent.setClass(this, RegisterActivity.class);
            startActivity(intent);
            AnimUtil.intentSlidIn(this);
            // Unlike the find-password path, registering finishes this screen, so back from
            // registration does not return here.
            finish();
        }
    }

    @Override
    public String setupToolBarTitle() {
        return "登录";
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

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(false);
        // Values are re-read from the fields at success time, not captured when the request was
        // sent.
        Arad.preferences.putString(Constants.P_username, loginName.getText().toString());
        // Only the MD5 digest of the password is stored.
        Arad.preferences.putString(Constants.P_password, MD5.GetMD5Code(loginPassword.getText().toString()));
        Arad.preferences.flush();
        MessageUtils.showShortToast(this, "登录成功");
        // The two flags are passed as they stand to LoginInEvent; listeners on Arad.bus react to
        // it.
        Arad.bus.post(new LoginInEvent(true, false));
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only ACTION_DOWN of the back key is taken over; other keys and actions fall through to
        // super.onKeyDown.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    finish();
                    handled = true;
                    break;
            }
        }
        return handled || super.onKeyDown(keyCode, event);
    }

}
