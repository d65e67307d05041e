/*
 * Binds CardActivity's views once its layout is set. inject looks up each view by resource id and
 * casts it into the matching field. It also wires two clickable views to the activity's handler
 * methods through ButterKnife's debouncing listener, which drops rapid repeat taps. reset clears
 * only the two view fields, so the click listeners stay attached to the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;

public class CardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.CardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_qrcode, "field 'cardQrcode'");
    target.cardQrcode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.home_listView, "field 'mHomeListView'");
    target.mHomeListView = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.yrhy_more_merchant, "method 'moreMerchant'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.moreMerchant();
        }
      });
    // The tapped view is passed on as p0, so clicks can switch on its id.
    view = finder.findRequiredView(source, R.id.my_vip_merchant, "method 'clicks'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clicks(p0);
        }
      });
  }

  public static void reset(com.welratec.yrhy.ui.CardActivity target) {
    target.cardQrcode = null;
    target.mHomeListView = null;
  }
}
