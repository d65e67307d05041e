/*
 * Binds the eight views of a welfare list row to the fields of MyWelfareListAdapter.ViewHolder,
 * and clears them again. ButterKnife.inject, called in the holder's constructor, reaches inject.
 * There each findRequiredView looks up one id under the row view, and the result is cast to the
 * field's type. reset nulls the same eight fields that inject set.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class MyWelfareListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWelfareListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws, quoting this field description, when the id is absent from the row,
    // so every id here must exist in the inflated layout. A view of another class fails the cast
    // on the next line instead.
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_welfareId, "field 'mywelfareListItemWelfareId'");
    target.mywelfareListItemWelfareId = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_img, "field 'mywelfareListItemImg'");
    target.mywelfareListItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_id, "field 'mywelfareListItemId'");
    target.mywelfareListItemId = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_name, "field 'mywelfareListItemName'");
    target.mywelfareListItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_info, "field 'mywelfareListItemInfo'");
    target.mywelfareListItemInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.mywelfare_list_item_welfare_date, "field 'mywelfareListItemWelfareDate'");
    target.mywelfareListItemWelfareDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(MyWelfareListAdapter.ViewHolder target) {
    target.mSwipeLayout = null;
    target.mywelfareListItemWelfareId = null;
    target.mywelfareListItemImg = null;
    target.mywelfareListItemId = null;
    target.mywelfareListItemName = null;
    target.mywelfareListItemInfo = null;
    target.mywelfareListItemWelfareDate = null;
    target.mTrash = null;
  }
}
