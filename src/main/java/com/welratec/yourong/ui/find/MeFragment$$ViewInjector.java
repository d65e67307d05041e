/*
 * Wires MeFragment's menu rows and sign-out button to its single clicks handler; inject runs once
 * the fragment's view has been inflated.
 */
package com.welratec.yourong.ui.find;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

/**
 * Attaches a click listener to each of the twelve ids, each forwarding the clicked view to
 * MeFragment.clicks. findRequiredView fails if the layout lacks any of them.
 */
public class MeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.find.MeFragment target, Object source) {
    View view;
    // The description string is used only in the error thrown when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.user_info, "method 'clicks'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks on debounced views until the
    // main thread has handled the current one, so a quick double tap opens one screen, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view itself is passed on, so clicks can branch on its id.
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_yhq, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_fav, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_foot, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_discuss, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_consume, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    // Each remaining row repeats the same lookup and debounced forwarding, differing only in the
    // id.
    view = finder.findRequiredView(source, R.id.user_checkin, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_order_food, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_order_table, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_joinus, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_setting, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    // The sign-out button is bound exactly like the menu rows and reaches the same handler.
    view = finder.findRequiredView(source, R.id.login_btn_out, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
  }

  /**
   * There is nothing to clear: inject only set listeners and stored no view in a field of the
   * target.
   */
  public static void reset(com.welratec.yourong.ui.find.MeFragment target) {
  }
}
