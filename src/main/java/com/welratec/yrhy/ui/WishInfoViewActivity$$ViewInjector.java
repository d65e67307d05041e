/*
 * Finds the three required TextViews in WishInfoViewActivity's layout and assigns them to its
 * fields; reset sets those fields back to null so the views are no longer referenced.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class WishInfoViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WishInfoViewActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout.
    view = finder.findRequiredView(source, R.id.wish_member_name, "field 'wishMemberName'");
    target.wishMemberName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.wish_create_time, "field 'wishCreatetime'");
    target.wishCreatetime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.wish_content, "field 'wishContent'");
    target.wishContent = (android.widget.TextView) view;
  }

  public static void reset(com.welratec.yrhy.ui.WishInfoViewActivity target) {
    target.wishMemberName = null;
    target.wishCreatetime = null;
    target.wishContent = null;
  }
}
