/*
 * Wires WishReply2Activity's reply list and its enclosing frame layout from the inflated view, and
 * each lookup fails if its id is missing; reset nulls both fields so the activity drops its view
 * references.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class WishReply2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WishReply2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_wish_listView, "field 'mMyWishListView'");
    target.mMyWishListView = (com.welratec.yourong.widget.XListView) view;
    view = finder.findRequiredView(source, R.id.my_wish_layout, "field 'layout'");
    target.layout = (android.widget.FrameLayout) view;
  }

  public static void reset(com.welratec.yrhy.ui.WishReply2Activity target) {
    target.mMyWishListView = null;
    target.layout = null;
  }
}
