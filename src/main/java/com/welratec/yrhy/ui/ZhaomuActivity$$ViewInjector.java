/*
 * Wires six controls of ZhaomuActivity to its methods: the four entries geren, qiye, zuzhi and
 * qvdao, the back control goBack, and dianhua. Each id is looked up as required, so a layout
 * missing any of them fails at inject time. Each control gets its own DebouncingOnClickListener,
 * so rapid repeated taps do not run a handler twice in a row. reset is empty because no view
 * fields are bound.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class ZhaomuActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZhaomuActivity target, Object source) {
    // The single view variable is reused for each lookup. Every listener calls target rather than
    // reading this variable, so reassigning it does not change earlier listeners.
    View view;
    view = finder.findRequiredView(source, R.id.geren, "method 'geren'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.geren();
        }
      });
    view = finder.findRequiredView(source, R.id.qiye, "method 'qiye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.qiye();
        }
      });
    view = finder.findRequiredView(source, R.id.zuzhi, "method 'zuzhi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.zuzhi();
        }
      });
    view = finder.findRequiredView(source, R.id.qvdao, "method 'qvdao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.qvdao();
        }
      });
    // The back control calls goBack, which defers to onBackPressed.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goBack();
        }
      });
    view = finder.findRequiredView(source, R.id.dianhua, "method 'dianhua'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.dianhua();
        }
      });
  }

  public static void reset(ZhaomuActivity target) {
  }
}
