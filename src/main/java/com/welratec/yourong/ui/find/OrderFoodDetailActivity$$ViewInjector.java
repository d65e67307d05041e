/*
 * Binds OrderFoodDetailActivity's image pager, indicator, dish list, price text and info text, and
 * routes clicks on the buy button to target.buy. Every id must exist in the layout. reset nulls
 * the five view fields and leaves the buy listener in place, since no field holds that button.
 */
package com.welratec.yourong.ui.find;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.welratec.yourong.widget.LinearLayoutForListView;
import com.viewpagerindicator.LinePageIndicator;

public class OrderFoodDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.find.OrderFoodDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_food_viewpager, "field 'mOrderFoodViewpager'");
    target.mOrderFoodViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.order_food_indicator, "field 'mOrderFoodIndicator'");
    target.mOrderFoodIndicator = (LinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.order_food_listView, "field 'mOrderFoodListView'");
    target.mOrderFoodListView = (LinearLayoutForListView) view;
    view = finder.findRequiredView(source, R.id.order_food_price, "field 'mOrderFoodPrice'");
    target.mOrderFoodPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_food_info, "field 'mOrderFoodInfo'");
    target.mOrderFoodInfo = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_food_buy, "method 'buy'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.buy();
        }
      });
  }

  public static void reset(com.welratec.yourong.ui.find.OrderFoodDetailActivity target) {
    target.mOrderFoodViewpager = null;
    target.mOrderFoodIndicator = null;
    target.mOrderFoodListView = null;
    target.mOrderFoodPrice = null;
    target.mOrderFoodInfo = null;
  }
}
