/*
 * Binds CityListActivity's search box, its container and the indexable city list. Each view is
 * looked up by id and cast into the matching field, with the label naming that field if the view
 * is missing. reset nulls all three fields.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.welratec.arad.indexableListView.IndexableListView;
import com.welratec.yourong.R;

public class CityListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.CityListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_search_query, "field 'mInputSearchQuery'");
    target.mInputSearchQuery = (EditText) view;
    view = finder.findRequiredView(source, R.id.searchBarContainer, "field 'mSearchBarContainer'");
    target.mSearchBarContainer = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = (IndexableListView) view;
  }

  public static void reset(com.welratec.yrhy.ui.CityListActivity target) {
    target.mInputSearchQuery = null;
    target.mSearchBarContainer = null;
    target.mListview = null;
  }
}
