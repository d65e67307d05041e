/*
 * Binds ShakeActivity's list and back-button fields by id, casting each view, and sends debounced
 * clicks on my_vip_merchant to the activity's clicks method; reset clears the two fields but
 * leaves that listener attached.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;

public class ShakeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.ShakeActivity target, Object source) {
    View view;
    // findRequiredView fails at inject time with the quoted description if the layout lacks the
    // id.
    view = finder.findRequiredView(source, R.id.welfare_listView, "field 'welfareListView'");
    target.welfareListView = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.yrhy_back, "field 'backBtn'");
    target.backBtn = (ImageView) view;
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

  public static void reset(com.welratec.yrhy.ui.ShakeActivity target) {
    target.welfareListView = null;
    target.backBtn = null;
  }
}
