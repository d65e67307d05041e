/*
 * Binds the date, divider, tag icon, title and amount views of one TallyItemAdapter row into its
 * ViewHolder; inject looks up each id under source and stores it, and reset sets those five fields
 * to null.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class TallyItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TallyItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_tally_date, "field 'mItemTallyDate'");
    target.mItemTallyDate = (TextView) view;
    // The divider is kept as a plain View, so this is the one lookup with no cast; the other four
    // fail with ClassCastException if the layout holds another type.
    view = finder.findRequiredView(source, R.id.item_tally_line, "field 'mItemTallyLine'");
    target.mItemTallyLine = view;
    view = finder.findRequiredView(source, R.id.item_tally_tag, "field 'mItemTallyTag'");
    target.mItemTallyTag = (ImageView) view;
    view = finder.findRequiredView(source, R.id.item_tally_title, "field 'mItemTallyTitle'");
    target.mItemTallyTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_tally_amount, "field 'mItemTallyAmount'");
    target.mItemTallyAmount = (TextView) view;
  }

  public static void reset(TallyItemAdapter.ViewHolder target) {
    target.mItemTallyDate = null;
    target.mItemTallyLine = null;
    target.mItemTallyTag = null;
    target.mItemTallyTitle = null;
    target.mItemTallyAmount = null;
  }
}
