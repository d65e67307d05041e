/*
 * Binds the progress bar and web view of a WebActivity's inflated layout to its two fields,
 * looking each up by resource id and casting it, and reset clears both fields again.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WebActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WebActivity target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when this id is not found
    // in the source.
    view = finder.findRequiredView(source, R.id.setting_progressbar, "field 'mSettingProgressbar'");
    target.mSettingProgressbar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.setting_webview, "field 'mSettingWebview'");
    target.mSettingWebview = (WebView) view;
  }

  public static void reset(com.welratec.yrhy.ui.WebActivity target) {
    target.mSettingProgressbar = null;
    target.mSettingWebview = null;
  }
}
