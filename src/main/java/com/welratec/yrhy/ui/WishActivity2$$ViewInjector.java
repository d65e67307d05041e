/*
 * Wires the views of WishActivity2 after its layout is set. Each required view is looked up by id
 * in the source and cast into the matching activity field, and each button gets a click listener
 * that calls one activity method. reset undoes only the field part by nulling the four stored
 * views; the listeners stay on the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WishActivity2$$ViewInjector {
  /**
   * The description passed with each lookup names the field or method it serves, so a missing id
   * fails with an error that points at that binding.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WishActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yrhy_return_back, "field 'mReturnBackBtn' and method 'returnBack'");
    target.mReturnBackBtn = (android.widget.ImageView) view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap calls returnBack once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.returnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.yrhy_wish_ranking, "field 'mWishRankingBtn' and method 'goWishRanking'");
    target.mWishRankingBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goWishRanking();
        }
      });
    view = finder.findRequiredView(source, R.id.send_wish_btn, "field 'sendWishBtn' and method 'goSendWish'");
    target.sendWishBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goSendWish();
        }
      });
    view = finder.findRequiredView(source, R.id.wish, "field 'mWishText'");
    target.mWishText = (android.widget.EditText) view;
    // The voice and confirm buttons are bound only for clicks, so no field is assigned here and
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.wish_voice, "method 'voice'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.voice();
        }
      });
    view = finder.findRequiredView(source, R.id.wish_ok, "method 'doSendWish'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.doSendWish();
        }
      });
  }

  public static void reset(com.welratec.yrhy.ui.WishActivity2 target) {
    target.mReturnBackBtn = null;
    target.mWishRankingBtn = null;
    target.sendWishBtn = null;
    target.mWishText = null;
  }
}
