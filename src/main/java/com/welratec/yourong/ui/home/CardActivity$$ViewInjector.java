/*
 * Wires the card detail screen. It looks up eight views by id and stores them in CardActivity's
 * fields, and attaches click handlers that forward to obtainCard, gotoMessage, yhjLingqu,
 * gotoSYMD, gotoBuiness and bind. Two ids, card_business and card_bind, get only a click handler
 * and no field. Every lookup is required, so a layout lacking any of these ids makes inject fail.
 * reset clears the eight fields but leaves the listeners on the views.
 */
package com.welratec.yourong.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.welratec.yourong.R;

/**
 * Injector class auto generated
 */
public class CardActivity$$ViewInjector {

    /**
     * The text argument names the field or method that needed the view and goes into the error
     * raised when the id is missing. target is final so the anonymous listeners can reach it.
     */
    public static void inject(final ButterKnife.Finder finder, final CardActivity target, Object source) {

        View findViewById0 = finder.findRequiredView(source, R.id.card_img, "field 'mCardImg'");
        target.mCardImg = (android.widget.ImageView) findViewById0;

        View findViewById1 = finder.findRequiredView(source, R.id.card_name, "field 'mCardName'");
        target.mCardName = (android.widget.TextView) findViewById1;

        View findViewById2 = finder.findRequiredView(source, R.id.card_number, "field 'mCardNumber'");
        target.mCardNumber = (android.widget.TextView) findViewById2;

        // The acquire button fills a field and also triggers obtainCard. The debouncing listener
        // ignores repeat taps in quick succession, so a double tap does not start two acquire
        // requests.
        View findViewById3 = finder.findRequiredView(source, R.id.card_acquire, "field 'mCardAcquire' and method 'obtainCard'");
        target.mCardAcquire = (android.widget.Button) findViewById3;
        findViewById3.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.obtainCard();
                    }
                });

        View findViewById4 = finder.findRequiredView(source, R.id.card_info, "field 'mCardInfo'");
        target.mCardInfo = (android.widget.TextView) findViewById4;

        // The field name tell_message is used as declared in the activity, and the quoted text
        // repeats it for the error message.
        View findViewById5 = finder.findRequiredView(source, R.id.tell_message, "field 'tell_message' and method 'gotoMessage'");
        target.tell_message = (android.widget.ImageView) findViewById5;
        findViewById5.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.gotoMessage();
                    }
                });

        // The coupon row is both stored, so the activity can hide or show it, and made clickable
        // through yhjLingqu.
        View findViewById6 = finder.findRequiredView(source, R.id.get_youhuijuan, "field 'yhjLayout' and method 'yhjLingqu'");
        target.yhjLayout = (android.widget.RelativeLayout) findViewById6;
        findViewById6.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.yhjLingqu();
                    }
                });

        View findViewById7 = finder.findRequiredView(source, R.id.card_symd, "field 'rl_Symd' and method 'gotoSYMD'");
        target.rl_Symd = (android.widget.RelativeLayout) findViewById7;
        findViewById7.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.gotoSYMD();
                    }
                });

        // No field is kept for this view, so reset has nothing to clear for it and its listener
        // stays attached.
        View findViewById8 = finder.findRequiredView(source, R.id.card_business, "method 'gotoBuiness'");
        findViewById8.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.gotoBuiness();
                    }
                });

        // Like card_business, this view is only a click target that forwards to bind.
        View findViewById9 = finder.findRequiredView(source, R.id.card_bind, "method 'bind'");
        findViewById9.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.bind();
                    }
                });
    }

    /**
     * Only the fields are cleared. The click listeners still call into the target.
     */
    public static void reset(CardActivity target) {
        target.mCardImg = null;
        target.mCardName = null;
        target.mCardNumber = null;
        target.mCardAcquire = null;
        target.mCardInfo = null;
        target.tell_message = null;
        target.yhjLayout = null;
        target.rl_Symd = null;
    }

}
