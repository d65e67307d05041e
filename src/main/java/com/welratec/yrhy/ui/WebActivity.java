/*
 * Shows a web page inside a toolbar screen. onCreate reads the "url" and "title" extras from the
 * starting intent. It then sets up a JavaScript-enabled web view that keeps every followed link
 * inside itself, and a progress bar that follows loading progress until it reaches 100. The title
 * extra becomes the toolbar title, and the toolbar's left button calls onBackPressed.
 */
package com.welratec.yrhy.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

public class WebActivity extends ToolBarActivity {

    @InjectView(R.id.setting_progressbar)
    ProgressBar mSettingProgressbar;
    @InjectView(R.id.setting_webview)
    WebView mSettingWebview;
    private String url;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_web_activity);
        // Injection has to follow setContentView, because the fields are looked up in the inflated
        // layout and are used just below.
        ButterKnife.inject(this);
        Intent i = getIntent();
        url = i.getStringExtra("url");
        System.out.println(url);
        // Either extra is null when the intent lacks it, and the same null then reaches loadUrl
        // and the toolbar title.
        title = i.getStringExtra("title");
        // A fully transparent colour, so the layout background shows through until the page
        // paints.
        mSettingWebview.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
        mSettingWebview.getSettings().setJavaScriptEnabled(true);
        mSettingWebview.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        mSettingWebview.getSettings().setBlockNetworkLoads(false);
        //设置Web视图
        mSettingWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mSettingWebview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once hidden at 100, the bar stays gone, because nothing here makes it visible
                // again for later pages.
                if (newProgress == 100) {
                    mSettingProgressbar.setVisibility(View.GONE);
                }

                mSettingProgressbar.setProgress(newProgress);
            }
        });
        mSettingWebview.loadUrl(url);
    }



    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
        leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.this.onBackPressed();
            }
        });
        return true;
    }

    @Override
    public String setupToolBarTitle() {
        return title;
    }
}
