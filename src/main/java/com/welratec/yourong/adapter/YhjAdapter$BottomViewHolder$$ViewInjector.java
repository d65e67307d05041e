/*
 * Binds the total-number text and the bottom layout of a YhjAdapter.BottomViewHolder: inject finds
 * each id under source with findRequiredView and stores it, cast to its field type, and reset
 * nulls both fields.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class YhjAdapter$BottomViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YhjAdapter.BottomViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuanlist_poi_total_num, "field 'mTuanlistPoiTotalNum'");
    target.mTuanlistPoiTotalNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.poiLayout_bottom, "field 'mPoiLayoutBottom'");
    target.mPoiLayoutBottom = (RelativeLayout) view;
  }

  public static void reset(YhjAdapter.BottomViewHolder target) {
    target.mTuanlistPoiTotalNum = null;
    target.mPoiLayoutBottom = null;
  }
}
