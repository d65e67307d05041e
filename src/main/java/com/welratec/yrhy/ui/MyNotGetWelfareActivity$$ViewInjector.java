/*
 * Binds the five views MyNotGetWelfareActivity declares: the welfare list, the frame layout, the
 * selector layout, and the received and not-received buttons. inject looks up each id with
 * findRequiredView, which carries a field description for its error message, and casts the view
 * into the matching field.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MyNotGetWelfareActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyNotGetWelfareActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_welfare_listView, "field 'mMyWelfareListView'");
    target.mMyWelfareListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.my_welfare_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.mywelfare_select_layout, "field 'acslayout'");
    target.acslayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.mywelfare_have_received, "field 'haveReceivedBtn'");
    target.haveReceivedBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.mywelfare_no_received, "field 'noReceived'");
    target.noReceived = (Button) view;
  }

  /**
   * Clears the same five fields, so the activity holds no view references after reset.
   */
  public static void reset(MyNotGetWelfareActivity target) {
    target.mMyWelfareListView = null;
    target.layout = null;
    target.acslayout = null;
    target.haveReceivedBtn = null;
    target.noReceived = null;
  }
}
