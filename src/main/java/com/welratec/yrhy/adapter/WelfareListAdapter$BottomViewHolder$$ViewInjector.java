/*
 * Binds a bottom row holder to its layout: inject finds each required view by id in source and
 * casts it into the holder's field, and reset sets those same fields back to null.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WelfareListAdapter$BottomViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelfareListAdapter.BottomViewHolder target, Object source) {
    View view;
    // A missing id throws here, with the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.tuanlist_poi_total_num, "field 'mTuanlistPoiTotalNum'");
    target.mTuanlistPoiTotalNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.poiLayout_bottom, "field 'mPoiLayoutBottom'");
    target.mPoiLayoutBottom = (RelativeLayout) view;
  }

  public static void reset(WelfareListAdapter.BottomViewHolder target) {
    target.mTuanlistPoiTotalNum = null;
    target.mPoiLayoutBottom = null;
  }
}
