/*
 * Binds HomeFragment's layout to its fields and click handlers without reflection. inject looks up
 * each required view in source through the ButterKnife finder and casts it into the matching
 * field, then wires five clickable views to the fragment's methods. reset clears the six view
 * fields again. inject must run after the layout is inflated and before any of those fields are
 * read.
 */
package com.welratec.yrhy.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hilon.myswiperefreshlayout.SwipeRefreshLayout;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails with the given description when the id is absent from source,
   * so a layout missing any of these ids stops injection at that view. The casts likewise assume
   * each id sits on a view of the stated type.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_listView, "field 'mHomeListView'");
    target.mHomeListView = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.grid_viewpager, "field 'mGridViewpager'");
    target.mGridViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.grid_indicator, "field 'mGridIndicator'");
    target.mGridIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'mHomeViewpager'");
    target.mHomeViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'mHomeIndicator'");
    target.mHomeIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.yrhy_wish, "method 'wish'");
    // DebouncingOnClickListener passes a click to doClick, which forwards it to the fragment
    // method, and drops extra clicks delivered before the previous one has been processed.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.wish();
        }
      });
    view = finder.findRequiredView(source, R.id.yrhy_saomiao, "method 'saomiao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.saomiao();
        }
      });
    view = finder.findRequiredView(source, R.id.yrhy_yao, "method 'yao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.yao();
        }
      });
    view = finder.findRequiredView(source, R.id.actionbar_search_icon, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.home_more, "method 'moreClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.moreClick();
        }
      });
  }

  /**
   * Only the six view fields are nulled; the click listeners stay attached to their views and
   * still reference target.
   */
  public static void reset(HomeFragment target) {
    target.mHomeListView = null;
    target.mGridViewpager = null;
    target.mGridIndicator = null;
    target.mHomeViewpager = null;
    target.mHomeIndicator = null;
    target.swipeRefreshLayout = null;
  }
}
