/*
 * Settings screen: two switches are restored from stored preferences, and each later change is
 * written back and mirrored into a holder flag, while ten rows share one onClick switch. The rows
 * open other activities or web pages, check the server version, clear two cache directories on a
 * worker thread, share a link, or log out. The version check and the cache clearing report back
 * through a progress indicator, a dialog or a toast; UpdateDialog is the dialog shown for an
 * already-current version.
 */
package com.welratec.yrhy.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.welratec.yourong.R;
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;
import com.welratec.yourong.utils.UpdateUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.util.HashMap;

import org.apache.http.Header;

public class SettingActivity extends ToolBarActivity implements View.OnClickListener{

    Context context;
    /**
     * Last already-current dialog from the version check, replaced on each such result.
     */
    UpdateDialog dialog;
    /**
     * Built in a static initializer with the no-argument constructor, so it posts to the looper of
     * the thread that initialized the class; the cache worker uses it to get its final steps off
     * its own thread.
     */
    private static Handler handler = new Handler();
    @InjectView(R.id.user_wifi_toggle)
    ToggleButton mUserWifiToggle;
    @InjectView(R.id.user_push_switch_toggle)
    ToggleButton mUserPushSwitchToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_setting);
        ButterKnife.inject(this);
        context = this;
        // Both toggles are set before their listeners exist, so restoring saved state neither
        // rewrites preferences nor touches holder flags; Wi-Fi defaults to off and push to on.
        mUserWifiToggle.setChecked(Arad.preferences.getBoolean(Constants.P_wifi, false));
        mUserPushSwitchToggle.setChecked(Arad.preferences.getBoolean(Constants.P_push,true));
        mUserWifiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Arad.preferences.putBoolean(Constants.P_wifi,isChecked);
                Arad.preferences.flush();
                // Switching on records whether Wi-Fi was missing at that moment: on over mobile
                // data gives true, on while Wi-Fi is up gives false, and switching off gives
                // false. This flag is on com.welratec.yourong.AppHolder, not the imported one.
                if (isChecked) {
                    if (AndroidUtil.isWifiNetworkAvailable(SettingActivity.this)) {
                        com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi = false;
                    } else {
                        com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi = true;
                    }
                } else {
                    com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi = false;
                }
            }
        });


        mUserPushSwitchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Arad.preferences.putBoolean(Constants.P_push, isChecked);
                Arad.preferences.flush();
                // Unlike the Wi-Fi flag, isPush is set on the imported yrhy AppHolder and simply
                // mirrors the switch.
                AppHolder.getInstance().isPush = isChecked;
            }
        });
    }

    @Override
    public String setupToolBarTitle() {
        return "设置";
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
     * 监控/拦截/响应系统返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed on key-down and routed to onBackPressed; every other key or action goes
        // to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    result = true;
                    break;
                default:
                    result = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @OnClick({R.id.version_update, R.id.yuyinzhushou, R.id.yuyinzhushou_two, R.id.user_about, R.id.user_question, R.id.user_agreement, R.id.user_service, R.id.user_clear_cache, R.id.user_share, R.id.login_btn_out})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.version_update: {
                // Both callbacks hide the progress indicator first, so it goes away whether or not
                // the response parses.
                showProgress(true);
                RequestParams params = new RequestParams();
                params.put("act", "update");
                params.put("type", "1");
                params.put("state", "2");
                Arad.http.get(Constants.URL, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            showProgress(false);
                            // An AradException from handleResult reaches the outer catch and shows
                            // its message; a missing field, or a version name Double.valueOf can't
                            // parse such as 1.2.1, fails inside the inner try and shows the
                            // generic toast.
                            JsonNode result = new HttpConfig().handleResult(responseString);
                            JsonNode verison = result.get("version");
                            try {
                                double ver = verison.get("version").asDouble();
                                AppHolder.getInstance().version = ver;
                                // Example: server 1.3 against installed 1.2 opens the update
                                // dialog with the stored url and remark, while 1.2 against 1.2
                                // shows UpdateDialog. The server version is saved to AppHolder
                                // either way.
                                if (ver > Double.valueOf(Arad.app.deviceInfo.getVersionName())) {
                                    AppHolder.getInstance().apkUrl = verison.get("url").asText();
                                    // findValue searches the whole result tree and returns the
                                    // first remark field it meets, whereas url is read directly
                                    // under the version node.
                                    AppHolder.getInstance().apkVerIntro = result.findValue("remark").asText();
                                    UpdateUtil.showUpdateDialog(context, getSupportFragmentManager(), AppHolder.getInstance().apkUrl, AppHolder.getInstance().apkVerIntro);
                                } else {
                                    dialog = new UpdateDialog().newInstance();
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
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A transport failure only hides the progress indicator; no message is
                        // shown.
                        showProgress(false);
                    }
                });
                break;
            }
            // Both yuyinzhushou rows start their activity first and then apply the slide-in
            // transition.
            case R.id.yuyinzhushou: {
                Intent intent = new Intent();
                intent.setClass(this, SearchTwoActivity.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
            }

            case R.id.yuyinzhushou_two: {
                Intent intent = new Intent();
                intent.setClass(this, UnderstanderDemo.class);
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
            }

            case R.id.user_about: {
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                // Web rows append act=pabout and a state to the yourong Constants.URL, not the
                // imported one: user_about uses 0, user_agreement 1, user_question 2 and
                // user_service 3.
                intent.putExtra("url", com.welratec.yourong.utils.Constants.URL + "&act=pabout&state=0");
                intent.putExtra("title", "关于我们");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
            }

            case R.id.user_question: {
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", com.welratec.yourong.utils.Constants.URL + "&act=pabout&state=2");
                intent.putExtra("title", "常见问题");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
            }

            case R.id.user_agreement: {
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", com.welratec.yourong.utils.Constants.URL + "&act=pabout&state=1");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
            }

            case R.id.user_service: {
                Intent intent = new Intent();
                intent.setClass(this, WebActivity.class);
                intent.putExtra("url", com.welratec.yourong.utils.Constants.URL + "&act=pabout&state=3");
                intent.putExtra("title", "售后服务");
                startActivity(intent);
                AnimUtil.intentSlidIn(this);
                break;
            }

            case R.id.user_clear_cache: {
                // The dialog is shown on the UI thread before the worker starts, and is hidden
                // only by the delayed post at the end of run.
                UIUtils.showProgressDialog(getSupportFragmentManager(), "正在清理...");
                final Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File cacheDir = new File(Arad.app.cachePath);
                        // listFiles returns null when the path is missing or not a directory,
                        // which the check skips; only direct entries are deleted, and File.delete
                        // leaves in place a subdirectory that still has contents.
                        File[] files = cacheDir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                        File imageCacheDir = new File(Arad.app.imgCachePath);
                        files = imageCacheDir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                        // Hiding the dialog and the toast are posted through the static handler
                        // rather than run on this worker thread, 2500 ms after the deletions
                        // finish.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UIUtils.hideDialog(getSupportFragmentManager());
                                MessageUtils.showShortToast(SettingActivity.this, "清理完成");
                            }
                        }, 2500);


                    }
                });
                thread.start();
                break;
            }

            case R.id.user_share: {
                UIUtils.showShareext(this,"乐享", "乐享下载地址:" + AppHolder.getInstance().shareUrl);
                break;
            }
            case R.id.login_btn_out: {
                // When no one is logged in, only a toast is shown and the screen stays open.
                if (!com.welratec.yrhy.utils.UIUtils.isLoginIn()) {
                    MessageUtils.showShortToast(this, "当前账号已退出");
                } else {
                    // Logging out empties the stored username and password and flushes them,
                    // replaces the member map with an empty one, posts a LoginInEvent with both
                    // flags false on the bus, and drops the cached user entry.
                    Arad.preferences.putString(Constants.P_username, "");
                    Arad.preferences.putString(Constants.P_password, "");
                    Arad.preferences.flush();
                    AppHolder.getInstance().member = new HashMap();
                    Arad.bus.post(new LoginInEvent(false, false));
                    Arad.aCache.remove("user");
                    Intent intent = new Intent();
                    intent.setClass(this, SearchTwoActivity.class);
                    startActivity(intent);
                    AnimUtil.intentSlidIn(this);
                    // finish removes the settings screen, so back from SearchTwoActivity doesn't
                    // return to it.
                    finish();
                }
                break;
            }


        }
    }

    /**
     * 已是最新版本提示对话框
     */
    public static class UpdateDialog extends DialogFragment {

        /**
         * Returns a new dialog carrying an empty argument bundle; the instance it is called on is
         * not the one returned.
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
            // Theme 0 lets DialogFragment pick its default theme for STYLE_NORMAL.
            setStyle(STYLE_NORMAL, 0);
        }

        @Override
        public void onResume() {
            super.onResume();

            Window window = getDialog().getWindow();

            // Sizing is done in onResume because the dialog's window exists by then. Width is 8/9
            // of the screen, multiplied before dividing so integer math keeps it: 1080 * 8 = 8640,
            // / 9 = 960, while 8 / 9 first would give 0. Height stays as the window already has
            // it.
            window.setLayout(Arad.app.deviceInfo.getScreenWidth() * 8 / 9, window.getAttributes().height);
            window.setGravity(Gravity.CENTER);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // The layout is inflated without a parent and set as the builder's view; tapping the
            // confirm area dismisses the dialog.
            View view = inflater.inflate(R.layout.version_update_none_activity, null);
            LinearLayout rl = (LinearLayout) view.findViewById(R.id.lay_out_update_confirm);
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            builder.setView(view);
            return builder.create();
        }
    }
}
