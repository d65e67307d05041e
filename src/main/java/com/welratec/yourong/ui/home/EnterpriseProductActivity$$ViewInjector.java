/*
 * Binds EnterpriseProductActivity's grid: inject looks up product_gridView in the source, failing
 * if it is absent, and assigns it to mProductGridView; reset clears that field again.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class EnterpriseProductActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.home.EnterpriseProductActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_gridView, "field 'mProductGridView'");
    target.mProductGridView = (GridView) view;
  }

  public static void reset(com.welratec.yourong.ui.home.EnterpriseProductActivity target) {
    target.mProductGridView = null;
  }
}
