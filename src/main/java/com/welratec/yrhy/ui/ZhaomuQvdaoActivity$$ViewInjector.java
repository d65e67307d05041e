/*
 * Binds a ZhaomuQvdaoActivity to its layout. inject finds the six EditText fields and the save
 * button by resource id, casts each view to its field type and sends button clicks to
 * target.save_btn. reset later nulls the six field references.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class ZhaomuQvdaoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZhaomuQvdaoActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these views stops injection here.
    view = finder.findRequiredView(source, R.id.zhaomu_name, "field 'zhaomu_name'");
    target.zhaomu_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_dianhua, "field 'zhaomu_dianhua'");
    target.zhaomu_dianhua = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_qq, "field 'zhaomu_qq'");
    target.zhaomu_qq = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_weixin, "field 'zhaomu_weixin'");
    target.zhaomu_weixin = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_youxiang, "field 'zhaomu_youxiang'");
    target.zhaomu_youxiang = (EditText) view;
    view = finder.findRequiredView(source, R.id.zhaomu_dizhi, "field 'zhaomu_dizhi'");
    target.zhaomu_dizhi = (EditText) view;
    view = finder.findRequiredView(source, R.id.save_btn, "method 'save_btn'");
    // The debouncing listener drops quickly repeated taps instead of letting each one call
    // save_btn.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.save_btn();
        }
      });
  }

  public static void reset(ZhaomuQvdaoActivity target) {
    // Only the field references are cleared; the click listener on the save button stays attached.
    target.zhaomu_name = null;
    target.zhaomu_dianhua = null;
    target.zhaomu_qq = null;
    target.zhaomu_weixin = null;
    target.zhaomu_youxiang = null;
    target.zhaomu_dizhi = null;
  }
}
