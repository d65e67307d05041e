/*
 * Puts two labelled pins on a Baidu map, the merchant's and the user's, from coordinates passed as
 * string extras, and centres the map on the merchant. The toolbar's right button asks the Baidu
 * Map app for a driving route from the user to the merchant.
 */
package com.welratec.yrhy.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.yourong.R;

/**
 * A merchant on the map ("merchantLongitude", "merchantLatitude", "name", "address" extras) beside
 * the user ("userLongitude", "userLatitude"); the toolbar button hands the route to the map app.
 */
public class MerchantInfoMapActivity extends ToolBarActivity {

	private MapView mMapView;
	private LatLng merchantLoc;
	private LatLng userLoc;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		name = getIntent().getStringExtra("name");
		setContentView(R.layout.yrhy_activity_welfare_map);
		// Both points must arrive as decimal strings; a missing or non-numeric extra makes
		// Double.valueOf throw and the screen fail to open.
		merchantLoc = point("merchantLatitude", "merchantLongitude");
		userLoc = point("userLatitude", "userLongitude");
		mMapView = (MapView) findViewById(R.id.bmapView);
		BaiduMap map = mMapView.getMap();
		// The merchant's label is its name and address with a space between them.
		mark(map, merchantLoc, name + " " + getIntent().getStringExtra("address"));
		mark(map, userLoc, "您的位置");
		// The view starts centred on the merchant; the user's pin may fall outside it.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(merchantLoc));
	}

	private LatLng point(String latitude, String longitude) {
		return new LatLng(Double.valueOf(getIntent().getStringExtra(latitude)),
				Double.valueOf(getIntent().getStringExtra(longitude)));
	}

	/**
	 * Each point gets two overlays at the same position: the pin icon and a white-on-blue text
	 * label at size 24.
	 */
	private void mark(BaiduMap map, LatLng position, String text) {
		map.addOverlay(new MarkerOptions().position(position).title(text)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_default)));
		map.addOverlay(new TextOptions().bgColor(Color.BLUE).fontSize(24).fontColor(Color.WHITE)
				.text(text).position(position));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is told of the activity's end along with it, so it can release its map.
		mMapView.onDestroy();
	}

	@Override
	public String setupToolBarTitle() {
		return name;
	}

	@Override
	public boolean setupToolBarLeftButton(ImageView leftButton) {
		leftButton.setImageResource(R.drawable.yrhy_icon_back_2);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	public boolean setupToolBarRightButton(ImageView rightButton) {
		rightButton.setImageResource(R.drawable.daohang);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the route call throws, as when the map app cannot be opened, OpenClientUtil
				// offers the user the latest Baidu Map app instead.
				try {
					BaiduMapRoutePlan.openBaiduMapDrivingRoute(new RouteParaOption().startPoint(userLoc)
							.endPoint(merchantLoc).startName("我的位置").endName(name), MerchantInfoMapActivity.this);
				} catch (Exception e) {
					OpenClientUtil.getLatestBaiduMapApp(MerchantInfoMapActivity.this);
				}
			}
		});
		return true;
	}
}
