/*
 * Binds the register screen's two text fields to RegisterActivity. It also routes clicks on the
 * submit, login and obtain-code views to the single onClick method, which tells them apart by view
 * id. Every lookup is required, so inject must run after the layout is set; reset clears only the
 * two field references and leaves the listeners attached.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_name, "field 'mRegisterName'");
    target.mRegisterName = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_code, "field 'mRegisterCode'");
    target.mRegisterCode = (EditText) view;
    // All three views share this onClick, and DebouncingOnClickListener drops repeat clicks fired
    // in quick succession.
    view = finder.findRequiredView(source, R.id.register_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_obtain_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public static void reset(RegisterActivity target) {
    target.mRegisterName = null;
    target.mRegisterCode = null;
  }
}
