/*
 * Binds the two password fields of RegisterStepTwoActivity. Clicking the submit view calls its
 * register method, and the debouncing listener drops repeated quick clicks. Lookups are required,
 * so the layout must be set first; reset clears the fields but leaves the listener in place.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class RegisterStepTwoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterStepTwoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_password, "field 'mRegisterPassword'");
    target.mRegisterPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_password_again, "field 'mRegisterPasswordAgain'");
    target.mRegisterPasswordAgain = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_submit, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  public static void reset(RegisterStepTwoActivity target) {
    target.mRegisterPassword = null;
    target.mRegisterPasswordAgain = null;
  }
}
