/*
 * Binds the settings screen's views to its activity. inject finds the two toggle buttons by
 * resource id and stores them in the target's fields, then gives eight clickable views a
 * debouncing listener that passes the clicked view to target.onClick, which tells them apart by
 * id. reset clears only the two toggle fields; the click listeners stay on their views and keep a
 * reference to the target. inject needs the layout to be in place already, because every lookup
 * here is for a required view.
 */
package com.welratec.yourong.ui.member;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class SettingActivity$$ViewInjector {
  /**
   * source is the root the finder searches, such as the activity itself. Each lookup and
   * assignment runs in order, so a missing view stops the binding of every view after it.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.member.SettingActivity target, Object source) {
    View view;
    // The quoted text names the field being bound, so the error raised for a missing view says
    // what was wanted.
    view = finder.findRequiredView(source, R.id.user_wifi_toggle, "field 'mUserWifiToggle'");
    // The cast is not checked, so a view with this id that is not a ToggleButton throws
    // ClassCastException here.
    target.mUserWifiToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.user_push_switch_toggle, "field 'mUserPushSwitchToggle'");
    target.mUserPushSwitchToggle = (ToggleButton) view;
    view = finder.findRequiredView(source, R.id.user_clear_cache, "method 'onClick'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap starts the action only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All eight listeners call the same handler, so the ids bound below must match the cases
          // handled in SettingActivity.onClick.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_about, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.version_update, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_question, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_agreement, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_service, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_btn_out, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the toggle fields so the views are no longer reached through the target; the click
   * listeners set by inject stay on the views.
   */
  public static void reset(com.welratec.yourong.ui.member.SettingActivity target) {
    target.mUserWifiToggle = null;
    target.mUserPushSwitchToggle = null;
  }
}
