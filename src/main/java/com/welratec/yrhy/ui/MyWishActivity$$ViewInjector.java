/*
 * Binds MyWishActivity's views and click handlers. inject stores the list, layout and send button
 * in target fields, and routes clicks on the send button and on the return-back view to goSendWish
 * and returnBack. reset nulls only the three stored fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MyWishActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.MyWishActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_wish_listView, "field 'mMyWishListView'");
    target.mMyWishListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.my_wish_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    // One lookup serves both purposes: the view is cast into sendWishBtn and also given the click
    // listener that calls goSendWish.
    view = finder.findRequiredView(source, R.id.send_wish_btn, "field 'sendWishBtn' and method 'goSendWish'");
    target.sendWishBtn = (ImageView) view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the previous one
    // has been handled, so a fast double tap starts goSendWish once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goSendWish();
        }
      });
    // This id is bound only to a method, so no field holds it and reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.yrhy_return_back, "method 'returnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.returnBack();
        }
      });
  }

  public static void reset(com.welratec.yrhy.ui.MyWishActivity target) {
    target.mMyWishListView = null;
    target.layout = null;
    target.sendWishBtn = null;
  }
}
