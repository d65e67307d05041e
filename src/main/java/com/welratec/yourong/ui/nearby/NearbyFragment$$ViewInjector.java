/*
 * Binds the views of NearbyFragment's inflated layout to its fields, wires the footprint image's
 * click to footPrint(), and clears those fields again in reset. inject looks up each id through
 * the finder, casts the view to the field's widget type and stores it on the target.
 */
package com.welratec.yourong.ui.nearby;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class NearbyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NearbyFragment target, Object source) {
    View view;
    // The quoted description is the text the finder reports if this required view is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.nearby_list, "field 'mNearbyList'");
    target.mNearbyList = (XListView) view;
    view = finder.findRequiredView(source, R.id.foot_print, "field 'mFootPrint' and method 'footPrint'");
    target.mFootPrint = (ImageView) view;
    // The listener extends ButterKnife's debouncing base class, so footPrint runs from doClick
    // rather than from onClick directly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.footPrint();
        }
      });
    view = finder.findRequiredView(source, R.id.nearby_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.acs_layout, "field 'acslayout'");
    target.acslayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.acs_selector_shoptype, "field 'btn_shoptype'");
    target.btn_shoptype = (Button) view;
    // The layout id acs_selector_price is bound to the field btn_area.
    view = finder.findRequiredView(source, R.id.acs_selector_price, "field 'btn_area'");
    target.btn_area = (Button) view;
    view = finder.findRequiredView(source, R.id.acs_selector_sort, "field 'btn_sort'");
    target.btn_sort = (Button) view;
  }

  /**
   * Only the seven fields are nulled; the click listener set on the footprint view in inject is
   * not removed here.
   */
  public static void reset(NearbyFragment target) {
    target.mNearbyList = null;
    target.mFootPrint = null;
    target.layout = null;
    target.acslayout = null;
    target.btn_shoptype = null;
    target.btn_area = null;
    target.btn_sort = null;
  }
}
