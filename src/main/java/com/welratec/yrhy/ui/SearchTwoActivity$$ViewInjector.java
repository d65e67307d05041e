/*
 * Binds SearchTwoActivity's views and click handlers for Butter Knife. inject looks up each
 * required id in source, casts the view into the matching field of target, and wraps five buttons
 * in debouncing listeners that call target's jingxi, help, searchMearchant, voice and doSearch.
 * reset clears the four view fields again.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class SearchTwoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.SearchTwoActivity target, Object source) {
    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // missing. A layout change that drops a bound view therefore fails here, at inject time, and
    // not later as a null field.
    view = finder.findRequiredView(source, R.id.search, "field 'mSearch'");
    target.mSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_listView, "field 'searchListView'");
    target.searchListView = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.help_layout, "field 'helpLayoutView'");
    target.helpLayoutView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.zq, "field 'zq'");
    target.zq = (ImageView) view;
    view = finder.findRequiredView(source, R.id.yuyinzhushou_jingxi, "method 'jingxi'");
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls jingxi only once; the other four buttons behave
    // the same way.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jingxi();
        }
      });
    view = finder.findRequiredView(source, R.id.yuyinzhushou_help, "method 'help'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.help();
        }
      });
    view = finder.findRequiredView(source, R.id.search_ok, "method 'searchMearchant'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.searchMearchant();
        }
      });
    view = finder.findRequiredView(source, R.id.yuyinzhushou, "method 'voice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.voice();
        }
      });
    view = finder.findRequiredView(source, R.id.search_btn, "method 'doSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.doSearch();
        }
      });
  }

  /**
   * Clears only the four view fields; the click listeners set in inject stay attached to their
   * views.
   */
  public static void reset(com.welratec.yrhy.ui.SearchTwoActivity target) {
    target.mSearch = null;
    target.searchListView = null;
    target.helpLayoutView = null;
    target.zq = null;
  }
}
