/*
 * Second registration step: it takes the phone number and verification code passed in as "name"
 * and "code" extras, asks for a password twice and calls UserDao.register. On success it stores
 * the name, the MD5 of the password and auto-login = true. It then posts a "plogin" request with
 * the same credentials. Whatever that request returns, gotoMain opens MainActivity and finishes
 * this screen; only a parsed success fills AppHolder's user and the "user" cache entry.
 */
package com.welratec.yourong.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.Log;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.MainActivity;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.model.UserDao;
import com.welratec.yourong.utils.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;

public class Register2Activity extends ToolBarActivity {
    @InjectView(R.id.register_password) EditText mRegisterPassword;
    @InjectView(R.id.register_password_again) EditText mRegisterPasswordAgain;

    String name, pwd, code;
    /**
     * Built at field initialisation, before onCreate, with this activity as its argument.
     */
    UserDao userDao = new UserDao(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_2_activity);
        ButterKnife.inject(this);
        // These extras come from RegisterActivity's submit path; name is null if the activity is
        // started without them.
        name = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.register_submit)
    void register() {
        String password = mRegisterPassword.getText().toString();
        String repassword = mRegisterPasswordAgain.getText().toString();
        // An empty password and a mismatch give the same toast. Both fields empty counts as empty,
        // not as equal.
        if (StringUtils.isNull(password) || !repassword.equals(password)) {
            MessageUtils.showShortToast(this, "两次密码不一致");
        } else {
            showProgress(true, "注册中...");
            // Kept in a field because onRequestSuccess needs the plain password later to compute
            // its MD5.
            pwd = repassword;
            userDao.register(name, password, code);
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Closes the progress dialog opened by showProgress(true, ...) before the toast.
        UIUtils.hideDialog(getSupportFragmentManager());
        MessageUtils.showShortToast(this, "注册成功");
        Arad.preferences.putString(Constants.P_username, name);
        Arad.preferences.putString(Constants.P_password, MD5.GetMD5Code(pwd));
        Arad.preferences.putBoolean(Constants.P_autologin, true);
        Arad.preferences.flush();
        RequestParams params = new RequestParams();
        params.put("act", "plogin");
        params.put("username", name);
        params.put("password", MD5.GetMD5Code(pwd));
        params.put("state", "2");
        // Limits the follow-up login request to 5000 ms, so a slow server soon falls into
        // onFailure and still reaches gotoMain.
        Arad.http.setTimeout(5000);
        Arad.http.post(Constants.URL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                gotoMain();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.d(responseString);
                    // handleResult may throw AradException; that case and the parse and IO cases
                    // below all end in gotoMain, with AppHolder's user left unchanged.
                    JsonNode data = new HttpConfig().handleResult(responseString);
                    AppHolder.getInstance().user = JsonUtil.node2pojo(data, User.class);
                    // The user object is cached under the key "user" as well as held in AppHolder.
                    Arad.aCache.put("user", AppHolder.getInstance().user);
                    gotoMain();
                } catch (AradException e) {
                    gotoMain();
                } catch (JsonParseException e) {
                    gotoMain();
                } catch (IOException e) {
                    gotoMain();
                }
            }
        });
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
        finish();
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
}
