/*
 * Settings screen that keeps two switches, for image loading on Wi-Fi and for push, in
 * Arad.preferences and copies their state into the AppHolder singleton. It also handles eight
 * clickable entries: an HTTP version check, four web pages, a cache clear, a share and logout.
 * onCreate must set the layout and call ButterKnife.inject before it touches the toggles, because
 * inject is what fills those fields. The nested UpdateDialog is shown when the server reports no
 * newer version.
 */
package com.welratec.yourong.ui.member;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.arad.utils.UIUtils;
import com.welratec.yourong.AppHolder;
import com.welratec.yourong.R;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.event.LoginInEvent;
import com.welratec.yourong.ui.user.LoginActivity;
import com.welratec.yourong.utils.Constants;
import com.welratec.yourong.utils.UpdateUtil;
import com.welratec.yrhy.ui.WebActivity;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class SettingActivity extends ToolBarActivity implements View.OnClickListener {

    @InjectView(R.id.user_wifi_toggle)
    ToggleButton mUserWifiToggle;
    @InjectView(R.id.user_push_switch_toggle)
    ToggleButton mUserPushSwitchToggle;
    /**
     * Holds the activity itself, so callbacks inside anonymous handlers can pass the activity
     * where this would refer to the handler.
     */
    Context context;
    /**
     * Keeps the most recent dialog that says the app is up to date.
     */
    UpdateDialog dialog;
    /**
     * Shared by all instances and bound to the looper of the thread that first loads this class;
     * the cache-clearing thread posts its finishing step through it.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.inject(this);
        context = this;
        //初始化wifi toggle按钮状态
        mUserWifiToggle.setChecked(Arad.preferences.getBoolean(Constants.P_wifi, false));
        //初始化push switch toggle按钮状态
        mUserPushSwitchToggle.setChecked(Arad.preferences.getBoolean(Constants.P_push, true));
        // The listeners are attached after setChecked restores the saved state, so that restore
        // does not fire them or write the preferences again.
        mUserWifiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // flush right after put stores the change at once, not on a later flush.
                Arad.preferences.putBoolean(Constants.P_wifi, isChecked);
                Arad.preferences.flush();
                //true代表只在wifi下不显示图片不加载图片
                if (isChecked) {
                    //true代表有wifi网络
                    if (AndroidUtil.isWifiNetworkAvailable(SettingActivity.this)) {
                        // The result depends on the network state at the moment of the switch.
                        // Turned on while on Wi-Fi, the flag is false; turned on away from Wi-Fi,
                        // it is true; turned off, it is false.
                        AppHolder.getInstance().isOnlyShowInWifi = false;
                    } else {
                        AppHolder.getInstance().isOnlyShowInWifi = true;
                    }
                } else {
                    AppHolder.getInstance().isOnlyShowInWifi = false;
                }
            }
        });
        // Push defaults to true when no value is saved, while the Wi-Fi switch defaults to false.
        mUserPushSwitchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Arad.preferences.putBoolean(Constants.P_push, isChecked);
                Arad.preferences.flush();
                AppHolder.getInstance().isPush = isChecked;
            }
        });
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return "设置";
    }

    /**
     * The ids listed here must match the eight views given listeners by the injector; each branch
     * below matches one id.
     */
    @OnClick({R.id.user_agreement,R.id.user_question,R.id.user_service,R.id.user_about, R.id.version_update, R.id.user_share, R.id.user_clear_cache,R.id.login_btn_out})
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.version_update) {
            // Shows progress before the GET request. Both onSuccess and onFailure hide it again.
            showProgress(true);
            RequestParams args = new RequestParams();
            args.put("act", "update");
            args.put("type", "1");
            args.put("state", "2");
            Arad.http.get(Constants.URL, args, new TextHttpResponseHandler() {

                @Override
                public void onSuccess(final int statusCode, final Header[] headers, final String responseBody) {
                    try {
                        showProgress(false);
                        // An AradException from handleResult skips the inner block and is shown as
                        // a toast by the outer catch. Other exceptions are caught by the inner
                        // catch, which shows the generic failure toast.
                        JsonNode data = new HttpConfig().handleResult(responseBody);
                        JsonNode verison = data.get("version");
                        try {
                            // Versions are compared as doubles, so "1.10" reads as 1.1 and ranks
                            // below "1.9". A version name that does not parse, such as "1.2.3",
                            // throws, and the inner catch says that the check failed.
                            double ver = verison.get("version").asDouble();
                            // Stores the server version even when it is not newer than the
                            // installed one.
                            AppHolder.getInstance().version = ver;
                            // The installed version name is parsed the same way. For example,
                            // server 1.3 against installed "1.2" gives 1.3 > 1.2, so the update
                            // dialog opens; server 1.2 against "1.2" shows the up-to-date dialog.
                            if (ver > Double.valueOf(Arad.app.deviceInfo.getVersionName())) {
                                AppHolder.getInstance().apkUrl = verison.get("url").asText();
                                // findValue returns the first "remark" field found anywhere under
                                // data, not only at its top level.
                                AppHolder.getInstance().apkVerIntro = data.findValue("remark").asText();
                                UpdateUtil.showUpdateDialog(context, getSupportFragmentManager(), AppHolder.getInstance().apkUrl, AppHolder.getInstance().apkVerIntro);
                            } else {
                                // newInstance is an instance method, so it is called on a
                                // throwaway UpdateDialog. The result is kept in the dialog field.
                                dialog = new UpdateDialog().newInstance();
                                // The tag "dialog" names the fragment in the support fragment
                                // manager.
                                dialog.show(getSupportFragmentManager(), "dialog");
                            }
                        } catch (Exception e) {
                            MessageUtils.showShortToast(context, "检查更新失败");
                        }
                    } catch (AradException e) {
                        MessageUtils.showShortToast(SettingActivity.this, e.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    // A failed request only hides the progress indicator and shows no message.
                    showProgress(false);
                }
            });
        } else if (id == R.id.user_about) {
            // The four web entries differ only in the state parameter (about 0, agreement 1,
            // questions 2, service 3) and the page title.
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, WebActivity.class);
            intent.putExtra("url", Constants.URL + "&act=pabout&state=0");
            intent.putExtra("title", "关于我们");
            startActivity(intent);
            // The slide animation is applied right after startActivity, so it covers this screen
            // change.
            AnimUtil.intentSlidIn(SettingActivity.this);
        } else if (id == R.id.user_question) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, WebActivity.class);
            intent.putExtra("url", Constants.URL + "&act=pabout&state=2");
            intent.putExtra("title", "常见问题");
            startActivity(intent);
            AnimUtil.intentSlidIn(SettingActivity.this);
        } else if (id == R.id.user_agreement) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, WebActivity.class);
            intent.putExtra("url", Constants.URL + "&act=pabout&state=1");
            intent.putExtra("title", "用户协议");
            startActivity(intent);
            AnimUtil.intentSlidIn(SettingActivity.this);
        } else if (id== R.id.user_service) {
            Intent intent = new Intent();
            intent.setClass(SettingActivity.this, WebActivity.class);
            intent.putExtra("url", Constants.URL + "&act=pabout&state=3");
            intent.putExtra("title", "售后服务");
            startActivity(intent);
            AnimUtil.intentSlidIn(SettingActivity.this);
        } else if (id == R.id.user_clear_cache) {
            // The progress dialog appears before the worker thread starts. It is hidden by the
            // posted step that runs after the deletion.
            UIUtils.showProgressDialog(getSupportFragmentManager(), "正在清理...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Only the top-level entries of each cache directory are deleted. File.delete
                    // returns false for a directory that still holds files, and that result is not
                    // checked.
                    File cacheDir = new File(Arad.app.cachePath);
                    File[] files = cacheDir.listFiles();
                    // listFiles returns null when the path does not exist or is not a directory,
                    // and then there is nothing to delete.
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                    File imageCacheDir = new File(Arad.app.imgCachePath);
                    files = imageCacheDir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                    // The delay of 2500 ms is counted from the end of the deletion, so the dialog
                    // stays up at least that long before the toast.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UIUtils.hideDialog(getSupportFragmentManager());
                            MessageUtils.showShortToast(SettingActivity.this, "清理完成");
                        }
                    }, 2500);
                }
            }).start();
        } else if (id == R.id.user_share) {
            // The share text is the app name followed by AppHolder's shareUrl.
            UIUtils.showShareext(SettingActivity.this, "有容会员", "有容会员 下载地址:" + AppHolder.getInstance().shareUrl);
        } else if (id == R.id.login_btn_out) {
            // This UIUtils is the app's own class, not the Arad UIUtils imported above, hence the
            // full name.
            if(!com.welratec.yourong.utils.UIUtils.isLoginIn()) {
                MessageUtils.showShortToast(SettingActivity.this, "当前账号已退出");
            }else{
                // Logout clears the stored credentials, puts an empty User in AppHolder, posts a
                // LoginInEvent, removes the cached "user" entry, then opens the login screen.
                Arad.preferences.putString(Constants.P_username, "");
                Arad.preferences.putString(Constants.P_password, "");
                Arad.preferences.flush();
                AppHolder.getInstance().user = new User();
                Arad.bus.post(new LoginInEvent(false, false));
                Arad.aCache.remove("user");
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                // finish comes after startActivity, so this screen is not left behind the login
                // screen.
                finish();
            }
        }
    }

    /**
     * Static, as the fragment manager requires of a fragment class.
     */
    @SuppressLint("ValidFragment")
    public static class UpdateDialog extends DialogFragment {

        /**
         * Creates a new dialog with an empty argument bundle and does not touch the instance it is
         * called on.
         */
        public UpdateDialog newInstance() {
            UpdateDialog f = new UpdateDialog();
            Bundle args = new Bundle();
            f.setArguments(args);
            return f;

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Theme 0 lets DialogFragment pick the default theme for STYLE_NORMAL.
            setStyle(
                    DialogFragment.STYLE_NORMAL, 0);
        }

        @Override
        public void onResume() {
            super.onResume();
            final Window window = getDialog().getWindow();
            // The width is set in onResume, once the dialog's window exists. The window takes 8/9
            // of the screen width, for example 1080 px gives 960 px, and keeps its current height.
            window.setLayout(Arad.app.deviceInfo.getScreenWidth() * 8 / 9,
                    window.getAttributes().height);
            window.setGravity(Gravity.CENTER);

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = getActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.version_update_none_activity, null);
            LinearLayout confirm = (LinearLayout) view
                    .findViewById(R.id.lay_out_update_confirm);
            // The confirm area only dismisses the dialog; it starts no other action.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            builder.setView(view);
            return builder.create();
        }
    }
}
