/*
 * Binds each view field of WishReply2Adapter's row holder to the view with the matching id inside
 * a row, and clears those fields again. inject must run before the holder's fields are read. Each
 * lookup is cast to the field's declared type, so a layout whose view under that id has another
 * type fails at that cast. reset drops every reference so the holder no longer keeps the row's
 * views.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

/**
 * Holder type and field names here must match the adapter's ViewHolder exactly, since the fields
 * are assigned directly.
 */
public class WishReply2Adapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView looks up one id under source; the quoted text names the field in the error
   * ButterKnife raises when that view is absent. merchantRL comes from the mywelfare_list_item id,
   * and mSwipeLayout from home_card_swipe, the same id the adapter reports as its swipe layout.
   */
  public static void inject(ButterKnife.Finder finder, final WishReply2Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchantName, "field 'merchantName'");
    target.merchantName = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchantSummary, "field 'merchantSummary'");
    target.merchantSummary = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchantDiscount, "field 'merchantDiscount'");
    target.merchantDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchantDistance, "field 'merchantDistance'");
    target.merchantDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchantReply, "field 'merchantReply'");
    target.merchantReply = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchantCall, "field 'merchantCall'");
    target.merchantCall = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchantLogo, "field 'merchantLogo'");
    target.merchantLogo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchantPhone, "field 'merchantPhone'");
    target.merchantPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchantId, "field 'merchantId'");
    target.merchantId = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item, "field 'merchantRL'");
    target.merchantRL = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
  }

  /**
   * Nulls all twelve fields that inject set, in the same order.
   */
  public static void reset(WishReply2Adapter.ViewHolder target) {
    target.merchantName = null;
    target.merchantSummary = null;
    target.merchantDiscount = null;
    target.merchantDistance = null;
    target.merchantReply = null;
    target.merchantCall = null;
    target.merchantLogo = null;
    target.merchantPhone = null;
    target.merchantId = null;
    target.merchantRL = null;
    target.mTrash = null;
    target.mSwipeLayout = null;
  }
}
