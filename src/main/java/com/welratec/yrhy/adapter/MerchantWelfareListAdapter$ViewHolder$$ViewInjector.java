/*
 * Binds the five views of one welfare list row to MerchantWelfareListAdapter.ViewHolder, and can
 * clear them, the same way the merchant row injector does. Each id is required, so the row layout
 * must hold every id with the right widget class.
 */
package com.welratec.yrhy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.welratec.yourong.R;

public class MerchantWelfareListAdapter$ViewHolder$$ViewInjector {
    /**
     * A missing id fails with the quoted field description in its message, and a wrong widget
     * class fails the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.welratec.yrhy.adapter.MerchantWelfareListAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.merchant_welfare_list_item_img, "field 'merchantWelfareListItemImg'");
        target.merchantWelfareListItemImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.yrhy_merchant_welfare_num, "field 'merchantWelfareNum'");
        target.merchantWelfareNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.merchant_welfare_list_item_name, "field 'merchantWelfareListItemName'");
        target.merchantWelfareListItemName = (TextView) view;
        view = finder.findRequiredView(source, R.id.home_card_swipe, "field 'mSwipeLayout'");
        target.mSwipeLayout = (SwipeLayout) view;
        view = finder.findRequiredView(source, R.id.trash, "field 'mTrash'");
        target.mTrash = (TextView) view;
    }

    /**
     * Sets the five fields bound by inject back to null.
     */
    public static void reset(com.welratec.yrhy.adapter.MerchantWelfareListAdapter.ViewHolder target) {
        target.merchantWelfareListItemImg = null;
        target.merchantWelfareNum = null;
        target.merchantWelfareListItemName = null;
        target.mSwipeLayout = null;
        target.mTrash = null;
    }
}
