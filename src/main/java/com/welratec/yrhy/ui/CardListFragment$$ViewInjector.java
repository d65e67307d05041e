/*
 * Binds CardListFragment's three views from the fragment's inflated view: each is looked up by id
 * and cast into its field, with the label naming that field if the view is missing. reset nulls
 * the same three fields so the fragment drops its view references.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class CardListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.CardListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_listView, "field 'mMerchantListView'");
    target.mMerchantListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.foot_print, "field 'mFootPrint'");
    target.mFootPrint = (ImageView) view;
    view = finder.findRequiredView(source, R.id.nearby_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
  }

  public static void reset(com.welratec.yrhy.ui.CardListFragment target) {
    target.mMerchantListView = null;
    target.mFootPrint = null;
    target.layout = null;
  }
}
