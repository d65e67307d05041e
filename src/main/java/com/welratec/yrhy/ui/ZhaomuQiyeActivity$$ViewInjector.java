/*
 * Binds the six text inputs of ZhaomuQiyeActivity by id and sends save_btn clicks through a
 * debouncing listener, so a quick double tap does not submit twice in a row. reset nulls the six
 * fields but leaves the listener on the save view.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class ZhaomuQiyeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZhaomuQiyeActivity target, Object source) {
    View view;
    // Each input must exist under its id, or findRequiredView fails. The cast also requires an
    // EditText for every one of the six ids.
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
    // The save control is bound by method, not by field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.save_btn, "method 'save_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.save_btn();
        }
      });
  }

  public static void reset(ZhaomuQiyeActivity target) {
    target.zhaomu_name = null;
    target.zhaomu_dianhua = null;
    target.zhaomu_qq = null;
    target.zhaomu_weixin = null;
    target.zhaomu_youxiang = null;
    target.zhaomu_dizhi = null;
  }
}
