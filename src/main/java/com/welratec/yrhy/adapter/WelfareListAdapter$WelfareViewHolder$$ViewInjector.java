/*
 * Binds a welfare item holder to its five views. inject looks each one up by id in source, casts
 * it to the field's widget type and assigns it. reset nulls all five, so the holder no longer
 * refers to the inflated item.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WelfareListAdapter$WelfareViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelfareListAdapter.WelfareViewHolder target, Object source) {
    View view;
    // Lookups run in order, so a missing id throws and leaves the fields after it unset; a view of
    // the wrong widget type fails at the cast.
    view = finder.findRequiredView(source, R.id.merchant_welfare_item_img, "field 'mMerchantWelfareItemImg'");
    target.mMerchantWelfareItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.merchant_welfare_item_title, "field 'mMerchantWelfareItemTitle'");
    target.mMerchantWelfareItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_welfare_item_info, "field 'mMerchantWelfareItemInfo'");
    target.mMerchantWelfareItemInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_welfare_item_rl, "field 'mMerchantWelfareItemRL'");
    target.mMerchantWelfareItemRL = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.merchant_welfare_item_number, "field 'mMerchantWelfareItemNumber'");
    target.mMerchantWelfareItemNumber = (TextView) view;
  }

  public static void reset(WelfareListAdapter.WelfareViewHolder target) {
    target.mMerchantWelfareItemImg = null;
    target.mMerchantWelfareItemTitle = null;
    target.mMerchantWelfareItemInfo = null;
    target.mMerchantWelfareItemRL = null;
    target.mMerchantWelfareItemNumber = null;
  }
}
