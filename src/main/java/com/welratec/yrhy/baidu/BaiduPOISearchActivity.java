package com.welratec.yrhy.baidu;

import android.net.Uri;
import android.os.Bundle;

import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.ui.WebActivity;

/**
 * Where a place is: Baidu map's place search for the "poi" extra in the "city" extra (the
 * member's city when the speech named none), as a web page.
 */
public class BaiduPOISearchActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String city = getIntent().getStringExtra("city");
		if ("CURRENT_CITY".equals(city)) {
			city = AppHolder.getInstance().location.getCityName();
		}
		String poi = getIntent().getStringExtra("poi");
		getIntent().putExtra("title", poi).putExtra("url", "http://api.map.baidu.com/place/search?query="
				+ Uri.encode(poi) + "&region=" + Uri.encode(city) + "&output=html&src=yrhy");
		super.onCreate(savedInstanceState);
	}
}
