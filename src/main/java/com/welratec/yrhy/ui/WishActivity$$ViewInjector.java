/*
 * Binds WishActivity's views and click handlers to the ids in its inflated layout. inject looks up
 * each id through the finder, casts the view to its field type, stores it on the target and, where
 * a handler exists, attaches a listener that calls that target method. reset clears the stored
 * fields afterwards. inject must run after the layout is set, or the required lookups find
 * nothing.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WishActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field and method
    // in that failure message.
    view = finder.findRequiredView(source, R.id.yrhy_return_back, "field 'mReturnBackBtn' and method 'returnBack'");
    target.mReturnBackBtn = (android.widget.ImageView) view;
    // A DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens one screen, not two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.returnBack();
        }
      });
    view = finder.findRequiredView(source, R.id.wdxy_btn, "field 'wdxyBtn' and method 'goWdxy'");
    target.wdxyBtn = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.goWdxy();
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
    view = finder.findRequiredView(source, R.id.wish_ranking_listView, "field 'wishRankingListView'");
    target.wishRankingListView = (com.welratec.yourong.widget.XListView) view;
    view = finder.findRequiredView(source, R.id.wish, "field 'mWishText'");
    target.mWishText = (android.widget.EditText) view;
    // The voice and confirm buttons are bound only to methods and have no field, so reset has
    // nothing of theirs to clear.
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

  /**
   * Nulls only the six stored view fields; the click listeners stay on the views themselves.
   */
  public static void reset(com.welratec.yrhy.ui.WishActivity target) {
    target.mReturnBackBtn = null;
    target.wdxyBtn = null;
    target.mWishRankingBtn = null;
    target.sendWishBtn = null;
    target.wishRankingListView = null;
    target.mWishText = null;
  }
}
