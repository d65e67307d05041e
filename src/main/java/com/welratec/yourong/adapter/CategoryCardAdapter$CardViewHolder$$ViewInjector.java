/*
 * Binds a CategoryCardAdapter.CardViewHolder to the views of one home_card_item row. inject looks
 * up each of the seven ids in source through the ButterKnife finder and casts each view to the
 * type of its field; reset sets the same seven fields back to null. ButterKnife.inject in the
 * holder's constructor reaches this class through its name.
 */
package com.welratec.yourong.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class CategoryCardAdapter$CardViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoryCardAdapter.CardViewHolder target, Object source) {
    View view;
    // findRequiredView fails when an id is absent from the layout, and the quoted description
    // names the field in that error. A view of a different type fails the cast.
    view = finder.findRequiredView(source, R.id.home_card_item_img, "field 'mHomeCardItemImg'");
    target.mHomeCardItemImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_title, "field 'mHomeCardItemTitle'");
    target.mHomeCardItemTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_info, "field 'mHomeCardItemInfo'");
    target.mHomeCardItemInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_receive, "field 'mHomeCardItemReceive'");
    target.mHomeCardItemReceive = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_praise, "field 'mHomeCardItemPraise'");
    target.mHomeCardItemPraise = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_distance, "field 'mHomeCardItemDistance'");
    target.mHomeCardItemDistance = (TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_rl, "field 'mHomeCardItemRL'");
    target.mHomeCardItemRL = (RelativeLayout) view;
  }

  public static void reset(CategoryCardAdapter.CardViewHolder target) {
    target.mHomeCardItemImg = null;
    target.mHomeCardItemTitle = null;
    target.mHomeCardItemInfo = null;
    target.mHomeCardItemReceive = null;
    target.mHomeCardItemPraise = null;
    target.mHomeCardItemDistance = null;
    target.mHomeCardItemRL = null;
  }
}
