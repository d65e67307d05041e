/*
 * Binds the wish ranking row holder to its seven views. inject finds each required id in source,
 * casts it to the field's type, including the swipe library's SwipeLayout, and assigns it. reset
 * nulls every field, so the holder releases the row.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class WishRankingListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WishRankingListAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field name in its message, leaving
    // the later fields unset.
    view = finder.findRequiredView(source, R.id.wish_ranking_jion_btn, "field 'wishRankingJionBtn'");
    target.wishRankingJionBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.wish_ranking_content, "field 'wishRankingContent'");
    target.wishRankingContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_ranking_people, "field 'wishRankingPeople'");
    target.wishRankingPeople = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_ranking_no, "field 'wishRankingNo'");
    target.wishRankingNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.wish_id, "field 'wishId'");
    target.wishId = (TextView) view;
    // This id matches what the adapter returns from getSwipeLayoutResourceId, so both refer to the
    // same SwipeLayout.
    view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
    target.mSwipeLayout = (SwipeLayout) view;
    view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
    target.mTrash = (TextView) view;
  }

  public static void reset(WishRankingListAdapter.ViewHolder target) {
    target.wishRankingJionBtn = null;
    target.wishRankingContent = null;
    target.wishRankingPeople = null;
    target.wishRankingNo = null;
    target.wishId = null;
    target.mSwipeLayout = null;
    target.mTrash = null;
  }
}
