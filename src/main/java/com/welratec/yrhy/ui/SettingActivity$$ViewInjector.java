/*
 * Binds SettingActivity's views after its layout is set: two ToggleButton fields are looked up by
 * id and cast, and ten clickable views each get a DebouncingOnClickListener that hands the clicked
 * view to the activity's single onClick, which then switches on the view id.
 * ButterKnife.inject(this) in the activity's onCreate runs after setContentView, because every
 * lookup needs the inflated layout. reset undoes only the field assignments.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class SettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.SettingActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a removed view shows up at inject time rather than as a later null; the cast fails if the
    // view isn't a ToggleButton.
    view = finder.findRequiredView(source, R.id.user_wifi_toggle, "field 'mUserWifiToggle'");
    target.mUserWifiToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.user_push_switch_toggle, "field 'mUserPushSwitchToggle'");
    target.mUserPushSwitchToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.yuyinzhushou, "method 'onClick'");
    // The debouncing wrapper turns clicks off until a re-enable it posts to the view has run, so a
    // second tap arriving before that is dropped and a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.yuyinzhushou_two, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_clear_cache, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_about, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.version_update, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_question, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_agreement, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_service, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The ten ids bound in this method are the same ten listed in the @OnClick annotation on
    // SettingActivity.onClick, and each has its own case in that switch.
    view = finder.findRequiredView(source, R.id.login_btn_out, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners set in inject stay on their views and
   * still hold target.
   */
  public static void reset(com.welratec.yrhy.ui.SettingActivity target) {
    target.mUserWifiToggle = null;
    target.mUserPushSwitchToggle = null;
  }
}
