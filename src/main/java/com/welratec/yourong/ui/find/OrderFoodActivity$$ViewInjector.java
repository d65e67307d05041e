/*
 * Binds OrderFoodActivity's list: inject looks up favor_listView, failing if it is absent, and
 * casts it into mFavorListView; reset sets that field back to null.
 */
package com.welratec.yourong.ui.find;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

public class OrderFoodActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.find.OrderFoodActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.favor_listView, "field 'mFavorListView'");
    target.mFavorListView = (ListView) view;
  }

  public static void reset(com.welratec.yourong.ui.find.OrderFoodActivity target) {
    target.mFavorListView = null;
  }
}
