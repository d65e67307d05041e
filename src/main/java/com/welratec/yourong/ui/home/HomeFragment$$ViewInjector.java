/*
 * Binds HomeFragment's view fields to views looked up by id in the given source and routes clicks
 * on the "more" view to moreClick. reset clears those fields again so the fragment stops holding
 * views. The fields hold nothing useful until inject has run against an inflated layout.
 */
package com.welratec.yourong.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hilon.myswiperefreshlayout.SwipeRefreshLayout;
import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView with a text naming the field or method it serves,
   * then is cast to that field's type. A view of another type under the same id would fail at the
   * cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final HomeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'mHomeViewpager'");
    target.mHomeViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'mHomeIndicator'");
    target.mHomeIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.home_listView, "field 'mHomeListView'");
    target.mHomeListView = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.grid_viewpager, "field 'mGridViewpager'");
    target.mGridViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.grid_indicator, "field 'mGridIndicator'");
    target.mGridIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.home_enterprise, "field 'mHomeEnterprise'");
    target.mHomeEnterprise = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) view;
    // This view is looked up only to attach a listener. It is not stored, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.home_more, "method 'moreClick'");
    // The debouncing listener drops clicks that arrive in quick succession before they reach
    // doClick.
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
   * Nulls the seven fields set by inject. The click listener stays attached to the home_more view.
   */
  public static void reset(HomeFragment target) {
    target.mHomeViewpager = null;
    target.mHomeIndicator = null;
    target.mHomeListView = null;
    target.mGridViewpager = null;
    target.mGridIndicator = null;
    target.mHomeEnterprise = null;
    target.swipeRefreshLayout = null;
  }
}
