/*
 * Binds the widgets of ShakeResultActivity's layout to its package-private fields by resource id,
 * and clears them again in reset. inject must run after the layout is set, so that the lookups can
 * find the views.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class ShakeResultActivity$$ViewInjector {
  /**
   * Each id is looked up in source through the finder, which fails with the quoted field
   * description when the view is absent. The view is then cast to the field's widget type, so a
   * layout that uses a different widget kind raises ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.ShakeResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobileET'");
    target.memberMobileET = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_name, "field 'memberNameET'");
    target.memberNameET = (EditText) view;
    view = finder.findRequiredView(source, R.id.welfare_name, "field 'welfareNameTV'");
    target.welfareNameTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_info, "field 'welfareInfoTV'");
    target.welfareInfoTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_id, "field 'welfareIdTV'");
    target.welfareIdTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.wefare_image, "field 'wefareImageIV'");
    target.wefareImageIV = (ImageView) view;
  }

  /**
   * Drops every view reference held by the target.
   */
  public static void reset(com.welratec.yrhy.ui.ShakeResultActivity target) {
    target.memberMobileET = null;
    target.memberNameET = null;
    target.welfareNameTV = null;
    target.welfareInfoTV = null;
    target.welfareIdTV = null;
    target.wefareImageIV = null;
  }
}
