/*
 * Stand-in for the Baidu Map SDK's route planner, which hands a route to the Baidu Map app:
 * here it asks whichever app handles the baidumap: route address, and fails as the SDK does
 * when no such app is installed.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

	public static void openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?mode=driving"
				+ "&origin=latlng:" + para.startPoint.latitude + "," + para.startPoint.longitude + "|name:" + para.startName
				+ "&destination=latlng:" + para.endPoint.latitude + "," + para.endPoint.longitude + "|name:" + para.endName));
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			throw new IllegalStateException("the Baidu Map app is not installed");
		}
		context.startActivity(intent);
	}
}
