/*
 * Binds the seven views of a home card row to CardViewHolder's fields and releases them again.
 * inject finds each view by resource id through the ButterKnife finder, which throws if a required
 * view is absent. It then casts the view to the field's declared type, so an id on a widget of
 * another type fails with ClassCastException. reset nulls every field so the holder no longer
 * keeps the row's views.
 */
package com.welratec.yrhy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class IndustryAdapter$CardViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.adapter.IndustryAdapter.CardViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_card_item_img, "field 'mHomeCardItemImg'");
    target.mHomeCardItemImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_title, "field 'mHomeCardItemTitle'");
    target.mHomeCardItemTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_info, "field 'mHomeCardItemInfo'");
    target.mHomeCardItemInfo = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_receive, "field 'mHomeCardItemReceive'");
    target.mHomeCardItemReceive = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_praise, "field 'mHomeCardItemPraise'");
    target.mHomeCardItemPraise = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.home_card_item_distance, "field 'mHomeCardItemDistance'");
    target.mHomeCardItemDistance = (android.widget.TextView) view;
    // mHomeCardItemRL is the view that IndustryAdapter gives the card's click listener.
    view = finder.findRequiredView(source, R.id.home_card_item_rl, "field 'mHomeCardItemRL'");
    target.mHomeCardItemRL = (android.widget.RelativeLayout) view;
  }

  public static void reset(com.welratec.yrhy.adapter.IndustryAdapter.CardViewHolder target) {
    target.mHomeCardItemImg = null;
    target.mHomeCardItemTitle = null;
    target.mHomeCardItemInfo = null;
    target.mHomeCardItemReceive = null;
    target.mHomeCardItemPraise = null;
    target.mHomeCardItemDistance = null;
    target.mHomeCardItemRL = null;
  }
}
