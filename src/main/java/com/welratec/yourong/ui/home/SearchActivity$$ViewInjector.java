/*
 * Binds SearchActivity's views and buttons. inject finds the search box, the recommendation grid,
 * the history list and the history panel. It wires the voice, cancel and ok buttons to voice(),
 * cancel() and doSearch(). reset nulls the four view fields.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the source.
    view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
    target.mSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_history_gridView, "field 'mSearchHistoryGridView'");
    target.mSearchHistoryGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.search_history_listView, "field 'mSearchHistoryListView'");
    target.mSearchHistoryListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.search_history, "field 'mSearchHistory'");
    target.mSearchHistory = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_voice, "method 'voice'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so a double tap starts the action once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.voice();
        }
      });
    view = finder.findRequiredView(source, R.id.search_cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.search_ok, "method 'doSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.doSearch();
        }
      });
  }

  /**
   * Only the four view fields are cleared; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(SearchActivity target) {
    target.mSearch = null;
    target.mSearchHistoryGridView = null;
    target.mSearchHistoryListView = null;
    target.mSearchHistory = null;
  }
}
