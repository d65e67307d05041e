/*
 * Binds views from the fragment's layout to the fields of WelfareListFragment and routes taps on
 * the foot-print icon to footPrint(). reset clears those same fields. inject must run before any
 * bound field is read. Each findRequiredView call fails when its id is missing from the layout,
 * and the quoted text names the field in that error.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class WelfareListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WelfareListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welfare_list, "field 'mWelfareList'");
    target.mWelfareList = (XListView) view;
    view = finder.findRequiredView(source, R.id.foot_print, "field 'mFootPrint' and method 'footPrint'");
    target.mFootPrint = (ImageView) view;
    // DebouncingOnClickListener drops rapid repeat clicks, so footPrint runs once for each
    // debounced tap.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.footPrint();
        }
      });
    view = finder.findRequiredView(source, R.id.nearby_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn, "field 'rightButton1'");
    target.rightButton1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.toolbar_rightbtn2, "field 'rightButton2'");
    target.rightButton2 = (ImageView) view;
  }

  /**
   * Nulls each of the five fields that inject set. It does not remove the click listener from the
   * foot-print view.
   */
  public static void reset(com.welratec.yrhy.ui.WelfareListFragment target) {
    target.mWelfareList = null;
    target.mFootPrint = null;
    target.layout = null;
    target.rightButton1 = null;
    target.rightButton2 = null;
  }
}
