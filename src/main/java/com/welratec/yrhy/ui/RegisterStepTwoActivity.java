/*
 * Runs the second step of sign-up. It receives the mobile number and code digest from the first
 * step, checks that the two passwords match, and sends them with RegisterDao.requestRegister. When
 * the DAO reports success, it stores the username and auto-login flag, then logs in at once by
 * posting the username and an MD5 of the password to the login endpoint. A successful login stores
 * the member map, password digest and member JSON in preferences and posts a LoginInEvent. Every
 * outcome of that login request ends by opening MainActivity and closing this screen.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.hilon.MD5;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.StringUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.MainActivity;
import com.welratec.yrhy.dao.RegisterDao;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterStepTwoActivity extends ToolBarActivity {
    @InjectView(R.id.register_password)
    EditText mRegisterPassword;
    @InjectView(R.id.register_password_again)
    EditText mRegisterPasswordAgain;

    @OnClick(R.id.register_submit)
    void register() {
        // The entered password is saved in the shared field so the later login in onRequestSuccess
        // can hash it; nothing is sent unless it is non-empty and both entries are equal.
        password = mRegisterPassword.getText().toString();
        String repassword = mRegisterPasswordAgain.getText().toString();
        if (!StringUtils.isNull(password) && repassword.equals(password)) {

            showProgress(true, "注册中...");
            password = repassword;
            registerDao.requestRegister(name, password, code);
        } else {
            MessageUtils.showShortToast(this, "两次密码不一致");
        }

    }

    RegisterDao registerDao = new RegisterDao(this);
    /**
     * Both are read from the intent in onCreate; code holds the MD5 digest made by
     * RegisterActivity, not the typed code.
     */
    String name, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_register_step_two_activity);
        ButterKnife.inject(this);
        name = getIntent().getStringExtra("name");
        code = getIntent().getStringExtra("code");
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // requestCode is not checked, so any success reported through this callback leads into the
        // auto-login.
        UIUtils.hideDialog(getSupportFragmentManager());
        MessageUtils.showShortToast(this, "注册成功");
        Arad.preferences.putString(Constants.P_username, name);
        Arad.preferences.putBoolean(Constants.P_autologin, true);
        Arad.preferences.flush();
        // Login sends the password digest, which matches the P_password value stored below once
        // login succeeds.
        RequestParams params = new RequestParams();
        params.put("username",name);
        params.put("password", MD5.GetMD5Code(password));
        Arad.http.setTimeout(5000);
        Arad.http.post(Constants.URL+"login", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed login still moves on to MainActivity, and the preferences written above
                // are kept.
                gotoMain();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    showProgress(false);
                    // handleResult can throw AradException, and node2pojo can throw JSON or IO
                    // errors; each is caught and falls through to MainActivity without storing the
                    // member.
                    JsonNode result = new HttpConfig().handleResult(responseString);
                    Map<String,String> member = JsonUtil.node2pojo(result.get("member"), new TypeReference<Map<String, String>>() {
                    });

                    AppHolder.getInstance().member = member;
                    Arad.preferences.putString(Constants.P_username, name);
                    Arad.preferences.putString(Constants.P_password, MD5.GetMD5Code(password));
                    Arad.preferences.putString(Constants.LOGIN_MEMBER, new JSONObject(member).toString());
                    Arad.preferences.flush();
                    Arad.bus.post(new LoginInEvent(true, false));
                    gotoMain();
                }catch(AradException arade){
                    gotoMain();
                }
                catch (JsonParseException e) {
                    gotoMain();
                } catch (IOException e) {
                    gotoMain();
                }
            }
        });
    }

    private void gotoMain(){

        // Opens MainActivity with the slide-in animation and finishes, so pressing back does not
        // return to registration.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AnimUtil.intentSlidIn(this);
        finish();
    }
    String password;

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
