/*
 * Binds WishReplyActivity's list view and frame layout from the given source, and sends clicks on
 * the back control to returnBack through a debouncing click listener. reset nulls the two bound
 * fields but leaves the click listener in place.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class WishReplyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishReplyActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so the casts below
    // never see null. A view of another type would still fail the cast.
    view = finder.findRequiredView(source, R.id.my_wish_listView, "field 'mMyWishListView'");
    target.mMyWishListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.my_wish_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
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

  public static void reset(WishReplyActivity target) {
    target.mMyWishListView = null;
    target.layout = null;
  }
}
