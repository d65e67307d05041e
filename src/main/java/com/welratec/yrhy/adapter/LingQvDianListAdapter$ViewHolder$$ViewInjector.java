/*
 * Attaches the ten views of a merchant list row to LingQvDianListAdapter.ViewHolder's fields and
 * detaches them again. inject finds each view by resource id through the ButterKnife finder, which
 * throws on a missing required view, and casts it to the field's type. reset nulls all ten fields
 * so the holder drops its references to the row.
 */
package com.welratec.yrhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class LingQvDianListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.adapter.LingQvDianListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_list_item, "field 'merchantListItem'");
    target.merchantListItem = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_img, "field 'merchantListItemImg'");
    target.merchantListItemImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_name, "field 'merchantListItemName'");
    target.merchantListItemName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_info, "field 'merchantListItemInfo'");
    target.merchantListItemInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_distance, "field 'merchantListItemDistance'");
    target.merchantListItemDistance = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_discount, "field 'merchantListItemDiscount'");
    target.merchantListItemDiscount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_list_item_welfare, "field 'merchantListItemWelfare'");
    target.merchantListItemWelfare = (android.widget.TextView) view;
    // merchantListItemId is a TextView: the adapter writes the merchant id into it and reads it
    // back when the row is tapped.
    view = finder.findRequiredView(source, R.id.merchant_list_item_id, "field 'merchantListItemId'");
    target.merchantListItemId = (android.widget.TextView) view;
    // The swipe container uses home_card_swipe, the id the adapter returns from
    // getSwipeLayoutResourceId, so the row layout must hold a SwipeLayout with that id.
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (com.daimajia.swipe.SwipeLayout) view;
    // mTrash gets its click listener from the adapter only when swipe is enabled.
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (android.widget.TextView) view;
  }

  public static void reset(com.welratec.yrhy.adapter.LingQvDianListAdapter.ViewHolder target) {
    target.merchantListItem = null;
    target.merchantListItemImg = null;
    target.merchantListItemName = null;
    target.merchantListItemInfo = null;
    target.merchantListItemDistance = null;
    target.merchantListItemDiscount = null;
    target.merchantListItemWelfare = null;
    target.merchantListItemId = null;
    target.mSwipeLayout = null;
    target.mTrash = null;
  }
}
