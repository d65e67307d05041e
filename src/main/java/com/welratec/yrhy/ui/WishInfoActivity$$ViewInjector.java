/*
 * Binds the two clickable views in WishInfoActivity's layout: the voice view calls voice(), and
 * the send button calls doSendWish() and then onClick() from one debounced listener.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class WishInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WishInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_voice, "method 'voice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.voice();
        }
      });
    // Both handlers for send_btn share this single listener, so on every tap doSendWish runs
    // before onClick.
    view = finder.findRequiredView(source, R.id.send_btn, "method 'doSendWish' and method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.doSendWish();
          target.onClick(p0);
        }
      });
  }

  /**
   * Only listeners were set and no fields were assigned, so there is nothing to clear.
   */
  public static void reset(com.welratec.yrhy.ui.WishInfoActivity target) {
  }
}
