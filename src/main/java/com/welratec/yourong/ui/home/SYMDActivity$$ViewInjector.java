/*
 * Binds SYMDActivity's list view: inject finds the required symd_list in the source and stores it
 * in symdList, and reset sets it back to null.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class SYMDActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SYMDActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symd_list, "field 'symdList'");
    target.symdList = (ListView) view;
  }

  public static void reset(SYMDActivity target) {
    target.symdList = null;
  }
}
