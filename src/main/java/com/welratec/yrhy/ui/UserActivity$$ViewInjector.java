/*
 * Binds UserActivity's three display views and four tap targets to views found through the finder.
 * Each lookup goes through findRequiredView, which fails with an error naming the quoted
 * description when the id is absent, so every listed id must exist in the activity's layout. Taps
 * pass through ButterKnife's debouncing listener and go to the matching no-argument method on the
 * target. reset clears only the three view fields and leaves the listeners in place.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class UserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.UserActivity target, Object source) {
    View view;
    // meber_image is bound both as the avatar field and as a tap target, so the same view is cast
    // and also given a listener.
    view = finder.findRequiredView(source, R.id.meber_image, "field 'memberImage' and method 'meber_image'");
    target.memberImage = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.meber_image();
        }
      });
    view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobile'");
    target.memberMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.memer_name, "field 'memerName'");
    target.memerName = (TextView) view;
    // user_info, mycard and user_setting are looked up only to attach listeners; no field keeps
    // them.
    view = finder.findRequiredView(source, R.id.user_info, "method 'user_info'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.user_info();
        }
      });
    view = finder.findRequiredView(source, R.id.mycard, "method 'mycard'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mycard();
        }
      });
    view = finder.findRequiredView(source, R.id.user_setting, "method 'user_setting'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.user_setting();
        }
      });
  }

  public static void reset(com.welratec.yrhy.ui.UserActivity target) {
    target.memberImage = null;
    target.memberMobile = null;
    target.memerName = null;
  }
}
