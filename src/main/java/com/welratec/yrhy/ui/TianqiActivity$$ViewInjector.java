/*
 * Binds TianqiActivity's view fields to views found in a layout and wires its back button. inject
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on target. Those views cover the current-conditions labels, three hourly slots and seven daily
 * rows, each row holding a weekday, date, maximum, minimum and icon. inject then attaches a click
 * listener to btnBack that calls returnBack. reset undoes the field half: after it runs, the
 * activity's view fields stay null until inject runs again.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

/**
 * Holds only static methods and no state; the target's fields have no access modifier, so they are
 * package-private, which is what lets these methods assign them directly from the same package.
 */
public class TianqiActivity$$ViewInjector {
  /**
   * source is what the finder searches in; for ButterKnife.inject(activity) it is the activity
   * itself. findRequiredView throws rather than returning null when an id is absent, so a layout
   * lacking any of these ids fails here at the first missing one instead of later in
   * TianqiActivity. The quoted third argument only names the field or method for that error
   * message.
   */
  public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.ui.TianqiActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city, "field 'cityTV'");
    // The cast is not checked against the layout: if the view with this id is not a TextView, a
    // ClassCastException is thrown at this point, before any later field is assigned.
    target.cityTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.qiwen, "field 'qiwenTV'");
    target.qiwenTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.zuidiqiwen, "field 'zuidiqiwenTV'");
    target.zuidiqiwenTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.zuigaoqiwen, "field 'zuigaoqiwenTV'");
    target.zuigaoqiwenTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.tianqi, "field 'tianqiTV'");
    target.tianqiTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.kongqizhiliang, "field 'kongqizhiliangTV'");
    target.kongqizhiliangTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.gengxinshijian, "field 'gengxinshijianTV'");
    target.gengxinshijianTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.fengli, "field 'fengliTV'");
    target.fengliTV = (TextView) view;
    view = finder.findRequiredView(source, R.id.jintian, "field 'jintianTV'");
    target.jintianTV = (TextView) view;
    // Hourly slots 0 to 2 pair a time label (hourN) with a temperature label (hour_tmp_N);
    // TianqiActivity fills them only from the first three hourly entries.
    view = finder.findRequiredView(source, R.id.hour0, "field 'hour0'");
    target.hour0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour1, "field 'hour1'");
    target.hour1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour2, "field 'hour2'");
    target.hour2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour_tmp_0, "field 'hour_tmp_0'");
    target.hour_tmp_0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour_tmp_1, "field 'hour_tmp_1'");
    target.hour_tmp_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.hour_tmp_2, "field 'hour_tmp_2'");
    target.hour_tmp_2 = (TextView) view;
    // Each daily row binds four TextViews and one ImageView, so every day_tianqi_N view must be an
    // ImageView in the layout or its cast fails.
    view = finder.findRequiredView(source, R.id.day_week_0, "field 'day_week_0'");
    target.day_week_0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_0, "field 'day_date_0'");
    target.day_date_0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_0, "field 'day_maxtmp_0'");
    target.day_maxtmp_0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_0, "field 'day_mintmp_0'");
    target.day_mintmp_0 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_0, "field 'day_tianqi_0'");
    target.day_tianqi_0 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.day_week_1, "field 'day_week_1'");
    target.day_week_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_1, "field 'day_date_1'");
    target.day_date_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_1, "field 'day_maxtmp_1'");
    target.day_maxtmp_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_1, "field 'day_mintmp_1'");
    target.day_mintmp_1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_1, "field 'day_tianqi_1'");
    target.day_tianqi_1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.day_week_2, "field 'day_week_2'");
    target.day_week_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_2, "field 'day_date_2'");
    target.day_date_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_2, "field 'day_maxtmp_2'");
    target.day_maxtmp_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_2, "field 'day_mintmp_2'");
    target.day_mintmp_2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_2, "field 'day_tianqi_2'");
    target.day_tianqi_2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.day_week_3, "field 'day_week_3'");
    target.day_week_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_3, "field 'day_date_3'");
    target.day_date_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_3, "field 'day_maxtmp_3'");
    target.day_maxtmp_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_3, "field 'day_mintmp_3'");
    target.day_mintmp_3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_3, "field 'day_tianqi_3'");
    target.day_tianqi_3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.day_week_4, "field 'day_week_4'");
    target.day_week_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_4, "field 'day_date_4'");
    target.day_date_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_4, "field 'day_maxtmp_4'");
    target.day_maxtmp_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_4, "field 'day_mintmp_4'");
    target.day_mintmp_4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_4, "field 'day_tianqi_4'");
    target.day_tianqi_4 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.day_week_5, "field 'day_week_5'");
    target.day_week_5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_5, "field 'day_date_5'");
    target.day_date_5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_5, "field 'day_maxtmp_5'");
    target.day_maxtmp_5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_5, "field 'day_mintmp_5'");
    target.day_mintmp_5 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_5, "field 'day_tianqi_5'");
    target.day_tianqi_5 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.day_week_6, "field 'day_week_6'");
    target.day_week_6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_date_6, "field 'day_date_6'");
    target.day_date_6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_maxtmp_6, "field 'day_maxtmp_6'");
    target.day_maxtmp_6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_mintmp_6, "field 'day_mintmp_6'");
    target.day_mintmp_6 = (TextView) view;
    view = finder.findRequiredView(source, R.id.day_tianqi_6, "field 'day_tianqi_6'");
    target.day_tianqi_6 = (ImageView) view;
    // btnBack is looked up only to attach the listener and has no field, so reset has nothing to
    // clear for it and the listener stays on the view.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'returnBack'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has just
    // handled, so a fast double tap calls returnBack once rather than producing two back presses.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The clicked view passed in is ignored; target is a final parameter, which is what lets
        // this anonymous listener capture it.
        @Override public void doClick(
          View p0
        ) {
          target.returnBack();
        }
      });
  }
  /**
   * Clears every field inject assigned, in the same order, so the activity stops referencing its
   * views; it needs no finder because it only writes null. Any use of these fields before another
   * inject would throw NullPointerException.
   */
  public static void reset(com.welratec.yrhy.ui.TianqiActivity target) {
    target.cityTV = null;
    target.qiwenTV = null;
    target.zuidiqiwenTV = null;
    target.zuigaoqiwenTV = null;
    target.tianqiTV = null;
    target.kongqizhiliangTV = null;
    target.gengxinshijianTV = null;
    target.fengliTV = null;
    target.jintianTV = null;
    target.hour0 = null;
    target.hour1 = null;
    target.hour2 = null;
    target.hour_tmp_0 = null;
    target.hour_tmp_1 = null;
    target.hour_tmp_2 = null;
    target.day_week_0 = null;
    target.day_date_0 = null;
    target.day_maxtmp_0 = null;
    target.day_mintmp_0 = null;
    target.day_tianqi_0 = null;
    target.day_week_1 = null;
    target.day_date_1 = null;
    target.day_maxtmp_1 = null;
    target.day_mintmp_1 = null;
    target.day_tianqi_1 = null;
    target.day_week_2 = null;
    target.day_date_2 = null;
    target.day_maxtmp_2 = null;
    target.day_mintmp_2 = null;
    target.day_tianqi_2 = null;
    target.day_week_3 = null;
    target.day_date_3 = null;
    target.day_maxtmp_3 = null;
    target.day_mintmp_3 = null;
    target.day_tianqi_3 = null;
    target.day_week_4 = null;
    target.day_date_4 = null;
    target.day_maxtmp_4 = null;
    target.day_mintmp_4 = null;
    target.day_tianqi_4 = null;
    target.day_week_5 = null;
    target.day_date_5 = null;
    target.day_maxtmp_5 = null;
    target.day_mintmp_5 = null;
    target.day_tianqi_5 = null;
    target.day_week_6 = null;
    target.day_date_6 = null;
    target.day_maxtmp_6 = null;
    target.day_mintmp_6 = null;
    target.day_tianqi_6 = null;
  }
}
