/*
 * Binds the four views that MyWelfareYiLingActivity marks with @InjectView. inject looks each id
 * up in source through the ButterKnife Finder and casts it into the matching target field, and
 * reset sets those same four fields back to null.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class MyWelfareYiLingActivity$$ViewInjector {
  /**
   * findRequiredView throws when the id is missing from source, and the quoted text names the
   * field in that error. Each cast needs the layout to declare the view with that type.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.MyWelfareYiLingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_welfare_listView, "field 'mMyWelfareListView'");
    target.mMyWelfareListView = (XListView) view;
    view = finder.findRequiredView(source, R.id.my_welfare_layout, "field 'layout'");
    target.layout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.operate_btn, "field 'operateBtn'");
    target.operateBtn = (TextView) view;
  }

  public static void reset(com.welratec.yrhy.ui.MyWelfareYiLingActivity target) {
    target.mMyWelfareListView = null;
    target.layout = null;
    target.toolbarTitle = null;
    target.operateBtn = null;
  }
}
