/*
 * Fills the one field of YhjAdapter.ViewHolder with the LinearLayout that YhjAdapter refills for
 * each row, and reset sets it back to null.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class YhjAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YhjAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poiLayout, "field 'mPoiLayout'");
    target.mPoiLayout = (LinearLayout) view;
  }

  public static void reset(YhjAdapter.ViewHolder target) {
    target.mPoiLayout = null;
  }
}
