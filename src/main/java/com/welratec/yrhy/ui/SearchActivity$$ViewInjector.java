/*
 * Binds SearchActivity's views and click handlers from its layout. inject looks up each required
 * view by id in the given source, stores four widgets into the activity's package-private fields,
 * and routes three buttons to voice, cancel and doSearch; reset clears the widget fields again.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class SearchActivity$$ViewInjector {
    /**
     * Each findRequiredView call passes a description of the field or method that needs the view,
     * which ButterKnife puts in its error when the id is missing, so a layout lacking any of these
     * ids fails here rather than leaving a null field behind.
     */
    public static void inject(final ButterKnife.Finder finder, final SearchActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
        target.mSearch = (EditText) view;
        view = finder.findRequiredView(source, R.id.search_history_gridView, "field 'mSearchHistoryGridView'");
        target.mSearchHistoryGridView = (GridView) view;
        view = finder.findRequiredView(source, R.id.search_history_listView, "field 'mSearchHistoryListView'");
        target.mSearchHistoryListView = (ListView) view;
        view = finder.findRequiredView(source, R.id.search_history, "field 'mSearchHistory'");
        target.mSearchHistory = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.search_voice, "method 'voice'");
        // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another,
        // so a quick double tap starts voice input only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view
                    ) {
                        target.voice();
                    }
                });
        view = finder.findRequiredView(source, R.id.search_cancel, "method 'cancel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view
                    ) {
                        target.cancel();
                    }
                });
        view = finder.findRequiredView(source, R.id.search_ok, "method 'doSearch'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View view
                    ) {
                        target.doSearch();
                    }
                });
    }

    /**
     * Only the four widget fields are cleared; the click listeners set by inject stay attached to
     * their views.
     */
    public static void reset(SearchActivity target) {
        target.mSearch = null;
        target.mSearchHistoryGridView = null;
        target.mSearchHistoryListView = null;
        target.mSearchHistory = null;
    }
}
