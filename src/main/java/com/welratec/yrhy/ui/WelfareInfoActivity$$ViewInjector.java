/*
 * Binds ten views of a WelfareInfoActivity layout to its fields by resource id and wires two click
 * handlers: the merchant-address text calls map and the call button calls call. Every view is
 * required, and reset nulls all ten fields again.
 */
package com.welratec.yrhy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welratec.yourong.R;

public class WelfareInfoActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder,
			final WelfareInfoActivity target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.yrhy_welfare_qiang,
				"field 'qiangBtn'");
		target.qiangBtn = (ImageView) view;
		view = finder.findRequiredView(source, R.id.welfare_image,
				"field 'welfareImage'");
		target.welfareImage = (ImageView) view;
		view = finder.findRequiredView(source, R.id.welfare_name,
				"field 'welfareName'");
		target.welfareName = (TextView) view;
		view = finder.findRequiredView(source, R.id.welfare_number,
				"field 'welfareNumber'");
		target.welfareNumber = (TextView) view;
		view = finder.findRequiredView(source, R.id.welfare_content,
				"field 'welfareContent'");
		target.welfareContent = (TextView) view;
		view = finder.findRequiredView(source, R.id.welfare_merchant_name,
				"field 'merchantName'");
		target.merchantName = (TextView) view;
		view = finder.findRequiredView(source, R.id.welfare_merchant_address,
				"field 'merchantAddress' and method 'map'");
		target.merchantAddress = (TextView) view;
		// The anonymous listener captures the final target, so each click that the debouncing
		// listener lets through reaches the activity method.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.map();
			}
		});
		view = finder.findRequiredView(source, R.id.welfare_call,
				"field 'callBtn' and method 'call'");
		target.callBtn = (ImageView) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.call();
			}
		});
		// This cast goes straight to the field without the shared view variable; it does the same
		// lookup and cast as the other lines.
		target.userule = (TextView) finder.findRequiredView(source,
				R.id.welfare_userule, "field 'userule'");
		view = finder.findRequiredView(source, R.id.welfare_merchant_distance,
				"field 'merchantDistance'");
		target.merchantDistance = (TextView) view;
	}

	/**
	 * Only the fields are cleared; the click listeners stay attached to their views.
	 */
	public static void reset(WelfareInfoActivity target) {
		target.qiangBtn = null;
		target.welfareImage = null;
		target.welfareName = null;
		target.welfareNumber = null;
		target.welfareContent = null;
		target.merchantName = null;
		target.merchantAddress = null;
		target.callBtn = null;
		target.userule = null;
		target.merchantDistance = null;
	}
}
