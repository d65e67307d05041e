/*
 * Binds the seven views of a shake-welfare row to ShakeWelfareListAdapter.ViewHolder when
 * ButterKnife.inject runs in the holder's constructor, and reset nulls the same seven. Each
 * findRequiredView fails with the quoted field description if its id is missing from the row, and
 * each cast fails if the view has another class.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class ShakeWelfareListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ShakeWelfareListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.yrhy_shake_welfare_info, "field 'shakeWelfareInfo'");
    target.shakeWelfareInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.shake_welfare_list_item_img, "field 'shakeWelfareListItemImg'");
    target.shakeWelfareListItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shake_welfare_list_item_name, "field 'shakeWelfareListItemName'");
    target.shakeWelfareListItemName = (TextView) view;
    // The swipe container uses shake_welfare_swipe, the id returned by the adapter's
    // getSwipeLayoutResourceId, not home_card_swipe as in the welfare and wish rows.
    view = finder.findRequiredView(source, R.id.shake_welfare_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
    view = finder.findRequiredView(source, R.id.number_of_get, "field 'numberOfGet'");
    target.numberOfGet = (TextView) view;
    view = finder.findRequiredView(source, R.id.number_of_surplus, "field 'numberOfSurplus'");
    target.numberOfSurplus = (TextView) view;
  }

  public static void reset(ShakeWelfareListAdapter.ViewHolder target) {
    target.shakeWelfareInfo = null;
    target.shakeWelfareListItemImg = null;
    target.shakeWelfareListItemName = null;
    target.mSwipeLayout = null;
    target.mTrash = null;
    target.numberOfGet = null;
    target.numberOfSurplus = null;
  }
}
