/*
 * Binds each view field of WishReplyAdapter's row holder to the view with the matching id inside a
 * row, and clears those fields again. inject must run before the holder is used, and reset nulls
 * the same seven fields so the holder no longer keeps the row's views.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

/**
 * Holder type and field names must match WishReplyAdapter.ViewHolder, whose fields are assigned
 * directly.
 */
public class WishReplyAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field name when the id is absent, and a view of another type
   * fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final WishReplyAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_id, "field 'merchantId'");
    target.merchantId = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_id, "field 'wishId'");
    target.wishId = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'merchantName'");
    target.merchantName = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_createtime, "field 'wishCreatetime'");
    target.wishCreatetime = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_content, "field 'wishContent'");
    target.wishContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.select_merchant, "field 'selectMerchant'");
    target.selectMerchant = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  /**
   * Nulls every field that inject set.
   */
  public static void reset(WishReplyAdapter.ViewHolder target) {
    target.merchantId = null;
    target.wishId = null;
    target.merchantName = null;
    target.wishCreatetime = null;
    target.wishContent = null;
    target.selectMerchant = null;
    target.mTrash = null;
  }
}
