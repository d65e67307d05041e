/*
 * Binds six QiangResultActivity fields by id and casts each to its widget type. reset nulls the
 * same six fields. The activity's public buttons and layout are not touched, because the activity
 * fills those itself with findViewById.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class QiangResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.QiangResultActivity target, Object source) {
    View view;
    // Both member fields are cast to EditText, so the layout must declare member_mobile and
    // zhaomu_name as editable text views.
    view = finder.findRequiredView(source, R.id.member_mobile, "field 'memberMobileTV'");
    target.memberMobileTV = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_name, "field 'memberNameTV'");
    target.memberNameTV = (EditText) view;
    view = finder.findRequiredView(source, R.id.welfare_name, "field 'welfareNameTV'");
    target.welfareNameTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_info, "field 'welfareInfoTV'");
    target.welfareInfoTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_id, "field 'welfareIdTV'");
    target.welfareIdTV = (TextView) view;
    // The id and the field keep the wefare spelling, and both must match the layout and the
    // activity exactly.
    view = finder.findRequiredView(source, R.id.wefare_image, "field 'wefareImageIV'");
    target.wefareImageIV = (ImageView) view;
  }

  public static void reset(com.welratec.yrhy.ui.QiangResultActivity target) {
    target.memberMobileTV = null;
    target.memberNameTV = null;
    target.welfareNameTV = null;
    target.welfareInfoTV = null;
    target.welfareIdTV = null;
    target.wefareImageIV = null;
  }
}
