/*
 * Binds TryAgainShakeActivity's welfare name, info and id text views and its image view by
 * resource id, and clears them in reset.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class TryAgainShakeActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted field description. Each cast expects
   * the layout to hold that exact widget kind.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.TryAgainShakeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.welfare_name, "field 'welfareNameTV'");
    target.welfareNameTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_info, "field 'welfareInfoTV'");
    target.welfareInfoTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.welfare_id, "field 'welfareIdTV'");
    target.welfareIdTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.wefare_image, "field 'wefareImageIV'");
    target.wefareImageIV = (ImageView) view;
  }

  public static void reset(com.welratec.yrhy.ui.TryAgainShakeActivity target) {
    target.welfareNameTV = null;
    target.welfareInfoTV = null;
    target.welfareIdTV = null;
    target.wefareImageIV = null;
  }
}
