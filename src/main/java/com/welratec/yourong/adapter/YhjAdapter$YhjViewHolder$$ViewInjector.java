/*
 * Binds the amount, info text, use-time text and clickable layout of one coupon entry into a
 * YhjAdapter.YhjViewHolder; inject looks up each id under source and stores it, cast to its field
 * type, and reset nulls all four.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class YhjAdapter$YhjViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YhjAdapter.YhjViewHolder target, Object source) {
    View view;
    // The quoted field names only label the failure raised when an id is missing.
    view = finder.findRequiredView(source, R.id.yhj_money, "field 'yhjMoney'");
    target.yhjMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.yhj_information, "field 'yhjInfo'");
    target.yhjInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.yhj_user_time, "field 'yhjUseTime'");
    target.yhjUseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.yhj_item_rl, "field 'yhjRelative'");
    target.yhjRelative = (RelativeLayout) view;
  }

  public static void reset(YhjAdapter.YhjViewHolder target) {
    target.yhjMoney = null;
    target.yhjInfo = null;
    target.yhjUseTime = null;
    target.yhjRelative = null;
  }
}
