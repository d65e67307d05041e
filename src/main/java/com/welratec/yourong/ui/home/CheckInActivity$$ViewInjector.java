/*
 * Binds CheckInActivity's avatar image, points text and calendar view by id, and routes clicks on
 * the check-in button to checkInBtn. Each lookup is required, so a missing id makes injection
 * fail. reset clears the three fields and leaves the button listener in place.
 */
package com.welratec.yourong.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

/**
 * Injector class auto generated
 */
public class CheckInActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final CheckInActivity target, Object source) {

        View findViewById0 = finder.findRequiredView(source, R.id.check_in_head, "field 'mCheckInHead'");
        target.mCheckInHead = (android.widget.ImageView) findViewById0;

        View findViewById1 = finder.findRequiredView(source, R.id.check_in_jifen, "field 'mCheckInJifen'");
        target.mCheckInJifen = (android.widget.TextView) findViewById1;

        View findViewById2 = finder.findRequiredView(source, R.id.calendar_view, "field 'mCalendarView'");
        target.mCalendarView = (com.squareup.timessquare.CalendarPickerView) findViewById2;

        View findViewById3 = finder.findRequiredView(source, R.id.check_in_btn, "method 'checkInBtn'");
        // Debounced, so rapid repeat taps do not send several check-ins at once.
        findViewById3.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.checkInBtn();
            }
        });
    }

    public static void reset(CheckInActivity target) {
        target.mCheckInHead = null;
        target.mCheckInJifen = null;
        target.mCalendarView = null;
    }

}
