/*
 * Binds the ranking list view in WishRankingActivity's layout to its wishRankingListView field,
 * failing if the id is absent, and sets that field back to null on reset.
 */
package com.welratec.yrhy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.XListView;

public class WishRankingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.WishRankingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wish_ranking_listView, "field 'wishRankingListView'");
    target.wishRankingListView = (com.welratec.yourong.widget.XListView) view;
  }

  public static void reset(com.welratec.yrhy.ui.WishRankingActivity target) {
    target.wishRankingListView = null;
  }
}
