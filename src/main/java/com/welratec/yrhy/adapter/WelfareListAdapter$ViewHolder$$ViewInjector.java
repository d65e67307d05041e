/*
 * Binds a row holder's single container: inject finds the required poiLayout view in source and
 * casts it to LinearLayout, and reset nulls it again.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WelfareListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WelfareListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poiLayout, "field 'mPoiLayout'");
    target.mPoiLayout = (LinearLayout) view;
  }

  public static void reset(WelfareListAdapter.ViewHolder target) {
    target.mPoiLayout = null;
  }
}
