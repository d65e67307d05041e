package com.welratec.yrhy.baidu;

import android.net.Uri;
import android.os.Bundle;

import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.ui.WebActivity;

/**
 * The way from the "startPoi" extra to the "endPoi" extra in the member's city: Baidu map's
 * route page, as a web page.
 */
public class BaiduRoutePlanActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String start = getIntent().getStringExtra("startPoi");
		String end = getIntent().getStringExtra("endPoi");
		getIntent().putExtra("title", start + " - " + end).putExtra("url", "http://api.map.baidu.com/direction?origin="
				+ Uri.encode(start) + "&destination=" + Uri.encode(end) + "&mode=driving&region="
				+ Uri.encode(AppHolder.getInstance().location.getCityName()) + "&output=html&src=yrhy");
		super.onCreate(savedInstanceState);
	}
}
