/*
 * Connects a dialog list row's views to the fields of DialogAdapter.ViewHolder and later detaches
 * them. inject looks up each of the six views by resource id through the ButterKnife finder, which
 * throws when a required view is missing, and casts it to the field's type. reset sets the same
 * six fields back to null so the holder stops referring to that row's views.
 */
package com.welratec.yrhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class DialogAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.adapter.DialogAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_list_item, "field 'dialog_list_item'");
    target.dialog_list_item = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.url, "field 'url'");
    target.url = (android.widget.TextView) view;
    // The swipe container is found by home_card_swipe, the same id DialogAdapter returns from
    // getSwipeLayoutResourceId.
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (com.daimajia.swipe.SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (android.widget.TextView) view;
  }

  public static void reset(com.welratec.yrhy.adapter.DialogAdapter.ViewHolder target) {
    target.dialog_list_item = null;
    target.logo = null;
    target.summary = null;
    target.url = null;
    target.mSwipeLayout = null;
    target.mTrash = null;
  }
}
