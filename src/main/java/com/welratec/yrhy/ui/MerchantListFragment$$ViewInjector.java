/*
 * Binds and releases the three views MerchantListFragment uses. inject looks up each id in the
 * source with ButterKnife's findRequiredView, passing a field description for its error message,
 * and casts the result into the matching fragment field. reset sets those same three fields back
 * to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MerchantListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MerchantListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_listView, "field 'mMerchantListView'");
    target.mMerchantListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.foot_print, "field 'mFootPrint'");
    target.mFootPrint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nearby_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  public static void reset(MerchantListFragment target) {
    target.mMerchantListView = null;
    target.mFootPrint = null;
    target.layout = null;
  }
}
