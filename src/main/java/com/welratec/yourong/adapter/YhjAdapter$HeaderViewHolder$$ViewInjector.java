/*
 * Fills the one field of YhjAdapter.HeaderViewHolder with the store-name TextView found under
 * source, and reset clears it to null; findRequiredView fails if that id is absent.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class YhjAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final YhjAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tuanlist_poi_store_name, "field 'mTuanlistPoiStoreName'");
    target.mTuanlistPoiStoreName = (TextView) view;
  }

  public static void reset(YhjAdapter.HeaderViewHolder target) {
    target.mTuanlistPoiStoreName = null;
  }
}
