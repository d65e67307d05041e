/*
 * Binds EnterpriseReportActivity's views: inject assigns the radio group and text field from
 * report_radio_group and report_editText, and wires report_btn to target.report(); reset clears
 * the two fields but leaves the button's listener in place.
 */
package com.welratec.yourong.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class EnterpriseReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.welratec.yourong.ui.home.EnterpriseReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_radio_group, "field 'mReportRadioGroup'");
    target.mReportRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.report_editText, "field 'mReportEditText'");
    target.mReportEditText = (EditText) view;
    view = finder.findRequiredView(source, R.id.report_btn, "method 'report'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not submit
    // the report twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.report();
        }
      });
  }

  public static void reset(com.welratec.yourong.ui.home.EnterpriseReportActivity target) {
    target.mReportRadioGroup = null;
    target.mReportEditText = null;
  }
}
