/*
 * Binds ProductDetailActivity's six views. inject finds each required id in the source and casts
 * it to the field's type: pager, indicator, rating bar and three text views. reset sets all six
 * fields back to null.
 */
package com.welratec.yourong.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welratec.yourong.R;
import com.viewpagerindicator.CirclePageIndicator;

public class ProductDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the source,
    // so a layout without any of these ids breaks inject right away.
    view = finder.findRequiredView(source, R.id.product_viewpager, "field 'mProductViewpager'");
    target.mProductViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.product_indicator, "field 'mProductIndicator'");
    target.mProductIndicator = (CirclePageIndicator) view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'mProductName'");
    target.mProductName = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_rate, "field 'mProductRate'");
    target.mProductRate = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.product_txt, "field 'mProductTxt'");
    target.mProductTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_rate_value, "field 'mProductRateValue'");
    target.mProductRateValue = (TextView) view;
  }

  /**
   * Only the references are cleared; the views keep their state.
   */
  public static void reset(ProductDetailActivity target) {
    target.mProductViewpager = null;
    target.mProductIndicator = null;
    target.mProductName = null;
    target.mProductRate = null;
    target.mProductTxt = null;
    target.mProductRateValue = null;
  }
}
