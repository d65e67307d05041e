/*
 * Binds a merchant header holder: inject looks up the distance and name views by id, casts each to
 * TextView and stores it in the holder, and reset clears both references.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WelfareListAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelfareListAdapter.HeaderViewHolder target, Object source) {
    View view;
    // A missing id throws here, before either field is set.
    view = finder.findRequiredView(source, R.id.merchant_distance, "field 'mMerchantDistance'");
    target.mMerchantDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.merchant_name, "field 'mMerchantName'");
    target.mMerchantName = (TextView) view;
  }

  public static void reset(WelfareListAdapter.HeaderViewHolder target) {
    target.mMerchantDistance = null;
    target.mMerchantName = null;
  }
}
