/*
 * Binds NoticeDetailActivity's title text view and content web view to their layout ids, failing
 * with the quoted description if either id is missing. reset clears both references.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class NoticeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.home.NoticeDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_title, "field 'mNoticeTitle'");
    target.mNoticeTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice_info, "field 'mNoticeInfo'");
    target.mNoticeInfo = (WebView) view;
  }

  public static void reset(com.welratec.yourong.ui.home.NoticeDetailActivity target) {
    target.mNoticeTitle = null;
    target.mNoticeInfo = null;
  }
}
