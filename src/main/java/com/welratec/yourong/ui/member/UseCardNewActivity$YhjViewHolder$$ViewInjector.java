/*
 * Binds the four views of one coupon row to a YhjViewHolder, looking each one up by id in the row
 * view and casting it to its field's type; reset clears them again.
 */
package com.welratec.yourong.ui.member;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class UseCardNewActivity$YhjViewHolder$$ViewInjector {
  /**
   * ButterKnife.inject in the holder's constructor routes here with the newly inflated row as
   * source, so every id must exist in that row layout or the lookup fails.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.member.UseCardNewActivity.YhjViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yhj_img_check, "field 'radioButton'");
    target.radioButton = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.yhj_money, "field 'yhjMoney'");
    target.yhjMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.yhj_user_time, "field 'yhjUseTime'");
    target.yhjUseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.yhj_item_rl, "field 'yhjRelative'");
    target.yhjRelative = (RelativeLayout) view;
  }
  public static void reset(com.welratec.yourong.ui.member.UseCardNewActivity.YhjViewHolder target) {
    target.radioButton = null;
    target.yhjMoney = null;
    target.yhjUseTime = null;
    target.yhjRelative = null;
  }
}
