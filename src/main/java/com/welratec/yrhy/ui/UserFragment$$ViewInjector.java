/*
 * Binds UserFragment's three display views and routes seven tappable views to one handler, clicks,
 * passing the tapped view. Every listener calls the same method, so clicks tells the targets apart
 * by view id. A new target therefore needs both a lookup here and a branch there. Lookups use
 * findRequiredView, which fails with the quoted description if an id is missing from the
 * fragment's layout. Taps pass through ButterKnife's debouncing listener. reset nulls the three
 * fields only.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class UserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.UserFragment target, Object source) {
    View view;
    // meber_image serves both as the avatar field and as one of the targets of clicks.
    view = finder.findRequiredView(source, R.id.meber_image, "field 'memberImage' and method 'clicks'");
    target.memberImage = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // p0 is the tapped view; clicks reads its id to choose the screen.
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobile'");
    target.memberMobile = (TextView) view;
    view = finder.findRequiredView(source, R.id.memer_name, "field 'memerName'");
    target.memerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_info, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mycard, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    // The welfare, wish and collection targets have no field; they are looked up only to attach
    // the shared listener.
    view = finder.findRequiredView(source, R.id.my_welfare, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_wish, "method 'clicks'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.my_collection, "method 'clicks'");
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
  }

  /**
   * Listeners set in inject are not removed here.
   */
  public static void reset(com.welratec.yrhy.ui.UserFragment target) {
    target.memberImage = null;
    target.memberMobile = null;
    target.memerName = null;
  }
}
