/*
 * Binds the scan result screen's three text views by id into the activity's fields and clears them
 * again in reset. Each lookup is required, so a layout without one of these ids makes inject fail
 * instead of leaving a null field.
 */
package com.welratec.yourong.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

/**
 * Injector class auto generated
 */
public class CaptureResultActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final CaptureResultActivity target, Object source) {

        View findViewById0 = finder.findRequiredView(source, R.id.scan_result, "field 'mScanResult'");
        target.mScanResult = (android.widget.TextView) findViewById0;

        View findViewById1 = finder.findRequiredView(source, R.id.scan_tips, "field 'mScanTips'");
        target.mScanTips = (android.widget.TextView) findViewById1;

        View findViewById2 = finder.findRequiredView(source, R.id.scan_request_tips, "field 'mScanRequestTips'");
        target.mScanRequestTips = (android.widget.TextView) findViewById2;
    }

    /**
     * Nulls every bound field so the activity stops holding the views once it is unbound.
     */
    public static void reset(CaptureResultActivity target) {
        target.mScanResult = null;
        target.mScanTips = null;
        target.mScanRequestTips = null;
    }

}
