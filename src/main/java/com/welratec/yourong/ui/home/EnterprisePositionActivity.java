/*
 * Shows one company on a Baidu map and offers driving navigation to it from the device's position.
 * onCreate reads the name and coordinates from the launching intent, places a marker and a red
 * name label at the destination, centres the map there, then starts a location client whose
 * listener keeps myLoc updated. The toolbar's right button calls openGaoDeMap, which needs myLoc
 * and hands the route to the AMap app or, through openBaiduMap, to the Baidu Map app, with
 * showDialog as the last step. The activity forwards its lifecycle calls to the MapView.
 */
package com.welratec.yourong.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.MessageUtils;
import com.welratec.yourong.R;

import java.io.File;

public class EnterprisePositionActivity extends ToolBarActivity {

    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    /**
     * Marker icon, loaded once in onCreate and shared by the single destination marker.
     */
    BitmapDescriptor bitmap = null;
    LocationClient mLocClient;
    /**
     * Created with the activity, so it already exists when onCreate registers it; its callback is
     * the only place that writes myLoc.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    String name;
    String address;
    /**
     * mapx is the longitude and mapy the latitude, as the LatLng(mapy, mapx) construction and the
     * AMap URI's dlat/dlon parameters show.
     */
    double mapx;
    double mapy;
    LatLng destLoc = null;
    /**
     * Stays null until the first GPS or network fix arrives; openGaoDeMap refuses to build a route
     * before then.
     */
    LatLng myLoc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_position);

        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        // Without extras the destination falls back to longitude 117.0037 and latitude 36.6579, so
        // destLoc becomes LatLng(36.6579, 117.0037).
        mapx = getIntent().getDoubleExtra("mapx", 117.0037);
        mapy = getIntent().getDoubleExtra("mapy", 36.6579);
        destLoc = new LatLng(mapy, mapx);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 设置地图显示公司位置
        bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(destLoc)
                .title(name)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // 设置公司名称文字显示
        OverlayOptions textOption = new TextOptions()
                .bgColor(Color.RED)
                .fontSize(24)
                .fontColor(Color.WHITE)
                .text(name)
                .position(destLoc);

//在地图上添加该文字对象并显示
        mBaiduMap.addOverlay(textOption);

        // Centres the camera on the destination without changing the zoom level.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(destLoc));
        // 定位我的位置
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        // Fixes are requested with GPS enabled, in bd09ll latitude/longitude so they match the
        // Baidu map, and every 1000 ms while the client runs, so myLoc keeps following the device.
        LocationClientOption lco = new LocationClientOption();
        lco.setOpenGps(true);
        lco.setCoorType("bd09ll");
        lco.setScanSpan(1000);
        mLocClient.setLocOption(lco);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the periodic location updates before the map view releases its resources.
        mLocClient.stop();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to receive the activity's resume and pause calls to manage its
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public String setupToolBarTitle() {
        return "位置";
    }

    @Override
    public boolean setupToolBarLeftButton(ImageView leftButton) {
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
                // Navigation tries AMap first; openGaoDeMap decides whether to fall back to Baidu
                // Map.
                openGaoDeMap();
            }
        });
        return true;
    }

    /**
     * Asks the Baidu Map app for a driving route from myLoc to destLoc, labelled with the company
     * name; any exception the call throws leads to showDialog. It is only reached from
     * openGaoDeMap, after myLoc has been checked for null.
     */
    private void openBaiduMap() {
        RouteParaOption para = new RouteParaOption()
                .startPoint(myLoc)
                .endPoint(destLoc)
                .startName("我的位置")
                .endName(name);
        try {
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);
        } catch (Exception e1) {
            e1.printStackTrace();
            showDialog();
        }
    }

    /**
     * 提示未安装百度地图app或app版本过低
     */
    public void showDialog() {
        // Confirm dismisses the dialog and hands over to the SDK's helper for getting the latest
        // Baidu Map app; cancel only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(EnterprisePositionActivity.this);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Prefers the AMap app (package com.autonavi.minimap) and uses Baidu Map when the route URI
     * cannot be parsed or AMap is not installed. The source is the current fix, and the
     * destination is mapy/mapx; without a fix yet the user is asked to try again.
     */
    private void openGaoDeMap() {
        if (myLoc == null) {
            MessageUtils.showShortToast(this, "正在定位，请稍后再试");
            return;
        }
        Intent intent = null;
        // Concatenates the current fix, the company name and mapy/mapx into an androidamap route
        // URI, with the app's display name as sourceApplication; a fix of (36.65, 117.0) gives
        // "&slat=36.65&slon=117.0".
        String URI = "androidamap://route?sourceApplication=" + getResources().getString(R.string.app_name) + "&slat="
                + myLoc.latitude + "&slon=" + myLoc.longitude + "&sname=我的位置" + "&dname=" + name + "&dlat="
                + mapy + "&dlon=" + mapx + "&dev=0&m=0&t=2";
        try {
            // Intent.getIntent parses the URI string into the Intent that is handed to AMap.
            intent = Intent.getIntent(URI);
        } catch (Exception e) {
            e.printStackTrace();
            openBaiduMap();
        }
        if (isInstallByread("com.autonavi.minimap")) {
            startActivity(intent);
        } else {
            openBaiduMap();
        }
    }

    private boolean isInstallByread(String packageName) {
        // Counts a package as installed when the directory /data/data/<package> exists, without
        // asking the package manager.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs on each result from the location SDK; only GPS and network fixes replace myLoc, so
         * any other result type keeps the last good position.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || mMapView == null) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                myLoc = new LatLng(location.getLatitude(), location.getLongitude());
            }


        }

        /**
         * Left empty; POI results are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
