/*
 * Binds the five views of one SYMDAdapter row to its ViewHolder: inject looks up each id under
 * source and stores it, cast, in its field, and reset sets all five fields back to null.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class SYMDAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SYMDAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails when the id is absent under source, and the quoted field name only
    // labels that failure; a view of another type fails at the cast that follows.
    view = finder.findRequiredView(source, R.id.symd_rl_addr, "field 'mItemLineAddr'");
    target.mItemLineAddr = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.symd_rl_tel, "field 'mItemLineTel'");
    target.mItemLineTel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.symd_tv_title, "field 'mItemTitle'");
    target.mItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.symd_tv_addr, "field 'mItemAddr'");
    target.mItemAddr = (TextView) view;
    view = finder.findRequiredView(source, R.id.symd_tv_tel, "field 'mItemTel'");
    target.mItemTel = (TextView) view;
  }

  public static void reset(SYMDAdapter.ViewHolder target) {
    target.mItemLineAddr = null;
    target.mItemLineTel = null;
    target.mItemTitle = null;
    target.mItemAddr = null;
    target.mItemTel = null;
  }
}
