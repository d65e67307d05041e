/*
 * Binds the four views that a DialogFragment needs from its inflated layout, and clears them
 * again. inject must run before any of those fields is used, and reset drops the references once
 * the view is gone.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class DialogFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks one of the ids fails here,
   * with the quoted field name in the message, instead of leaving the field null. Each view found
   * is then cast to the type of its field.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.DialogFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_listView, "field 'mDialogListView'");
    target.mDialogListView = (com.welratec.yourong.widget.XListView) view;
    view = finder.findRequiredView(source, R.id.foot_print, "field 'mFootPrint'");
    target.mFootPrint = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.keywords_tv, "field 'mkeywords'");
    target.mkeywords = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.nearby_layout, "field 'layout'");
    target.layout = (android.widget.FrameLayout) view;
  }

  /**
   * Nulls the same four fields that inject sets, so the fragment stops holding views from a layout
   * that no longer exists.
   */
  public static void reset(com.welratec.yrhy.ui.DialogFragment target) {
    target.mDialogListView = null;
    target.mFootPrint = null;
    target.mkeywords = null;
    target.layout = null;
  }
}
