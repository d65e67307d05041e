/*
 * Binds the six views of a wish list row to MyWishAdapter.ViewHolder's fields when
 * ButterKnife.inject runs in the holder's constructor, and reset nulls the same six.
 * findRequiredView fails with the quoted field description when an id is missing from the row, and
 * each cast fails if the view has another class.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class MyWishAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWishAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    // The row's RelativeLayout is found under the mywelfare_list_item id, so the wish row layout
    // must carry that id.
    view = finder.findRequiredView(source, R.id.mywelfare_list_item, "field 'mywelfareListItem'");
    target.mywelfareListItem = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.wishCreateTime, "field 'wishCreateTime'");
    target.wishCreateTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.wishId, "field 'wishId'");
    target.wishId = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_content, "field 'wishContent'");
    target.wishContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(MyWishAdapter.ViewHolder target) {
    target.mSwipeLayout = null;
    target.mywelfareListItem = null;
    target.wishCreateTime = null;
    target.wishId = null;
    target.wishContent = null;
    target.mTrash = null;
  }
}
