/*
 * Shows merchants on a Baidu map and tracks the device's position. onCreate asks WelfareMapDao for
 * the merchant list, takes destLoc from the location stored in AppHolder, and starts a
 * LocationClient whose listener keeps myLoc updated. When request code 0 succeeds, each merchant
 * gets a pin and a text label, the stored position gets its own pin and label, and the map centres
 * on it. The routing helpers use myLoc, name and the stored coordinates to open an external
 * navigation app. When that app cannot be used they fall back to the SDK's driving-route call, and
 * then to a prompt to install Baidu Maps.
 */
package com.welratec.yrhy.ui;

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
import com.baidu.mapapi.map.Marker;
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
import com.welratec.yrhy.AppHolder;
import com.welratec.yrhy.dao.WelfareMapDao;

import java.io.File;
import java.util.List;
import java.util.Map;

public class WelfareMapActivity extends ToolBarActivity {
    
    MapView mMapView = null;
    BaiduMap mBaiduMap = null;
    BitmapDescriptor bitmap = null;
    LocationClient mLocClient;
    /**
     * Created when the activity is constructed. onCreate registers it with mLocClient before
     * starting location updates.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    String name, address; 
    double mapy, mapx;
    /**
     * Set from the stored app location in onCreate. It is used both for the "your position" marker
     * and as the end point of the route.
     */
    LatLng destLoc = null;
    /**
     * Stays null until the first GPS or network fix arrives through MyLocationListenner.
     */
    LatLng myLoc = null;
    WelfareMapDao dao = new WelfareMapDao(this);
    String cityName,merchantType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yrhy_activity_welfare_map);
        cityName = getIntent().getStringExtra("cityName");
        merchantType = getIntent().getStringExtra("merchantType");  
        dao.requestWelfare();
        name = "抢福利";
        address = "地址";
        destLoc = new LatLng(AppHolder.getInstance().location.getLatitude(), AppHolder.getInstance().location.getLongitude());
        // 地图初始化  
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位  
        mLocClient = new LocationClient(this);  
        mLocClient.registerLocationListener(myListener);
        LocationClientOption lco = new LocationClientOption();  
        lco.setOpenGps(true);  
        // bd09ll asks for fixes in Baidu's latitude/longitude coordinate system, which matches the
        // map's coordinates.
        lco.setCoorType("bd09ll");  
        // Requests a fix about every 1000 ms, and each qualifying fix replaces myLoc.
        lco.setScanSpan(1000);
        mLocClient.setLocOption(lco);  
        // Fixes keep arriving at myListener until onDestroy calls stop.
        mLocClient.start();
    }
    @Override
    public void onRequestSuccess(int requestCode) {
        // Only request code 0 draws anything. Results for any other code are ignored.
        if (requestCode == 0) {
            showProgress(false);
            List<Map> merchantList = dao.getMerchantList();
            for (Map map : merchantList) {
                String longitude = (String) map.get("longitude");
                String latitude = (String) map.get("latitude");
                // A missing or empty coordinate becomes "0", so that merchant is drawn at latitude
                // 0, longitude 0 instead of being skipped. Any other text that is not a number
                // still makes Double.valueOf throw.
                if ("".equals(latitude) || latitude == null) {
                    latitude = "0";
                }
                if ("".equals(longitude) || longitude == null) {
                    longitude = "0";
                }
                LatLng destLocTemp = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
                String merchantName = (String) map.get("merchantname");
                bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_default);
                OverlayOptions option = new MarkerOptions()
                .position(destLocTemp)
                .title(merchantName)
                .icon(bitmap);
                mBaiduMap.addOverlay(option);
                // The label is placed at the same point as the pin, so merchant names appear on
                // the map without a tap.
                OverlayOptions textOption = new TextOptions()
                .bgColor(Color.BLUE)
                .fontSize(24)
                .fontColor(Color.WHITE)
                .text(merchantName)
                .position(destLocTemp);
                
                mBaiduMap.addOverlay(textOption);
            }
            // The user's pin uses destLoc, the stored app location, not the live fix in myLoc.
            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_default);
            OverlayOptions option = new MarkerOptions()
            .position(destLoc)
            .title("您的位置")
            .icon(bitmap);
            mBaiduMap.addOverlay(option);
            OverlayOptions textOption = new TextOptions()
            .bgColor(Color.BLUE)
            .fontSize(24)
            .fontColor(Color.WHITE)
            .text("您的位置")
            .position(destLoc);
            
            mBaiduMap.addOverlay(textOption);
            // Centres the map on destLoc without changing the zoom level.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(destLoc));
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    MessageUtils.showShortToast(WelfareMapActivity.this, marker.getTitle());
                    return true;
                }
            });
        }
    }
     
    // 定位SDK监听函数  
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置  
            if (location == null || mMapView == null)
                return;
            // Only GPS and network fixes replace myLoc. Any other result type leaves the previous
            // value in place, which may still be null.
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation)
                myLoc = new LatLng(location.getLatitude(),
                        location.getLongitude());
        }
 
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location delivery and then releases the map view. Both were created in onCreate.
        mLocClient.stop();
        mMapView.onDestroy();
    }

    /**
     * The MapView needs the activity's resume, pause and destroy events forwarded to it, which
     * these overrides do.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    @Override
    public String setupToolBarTitle() {
        return "附近福利";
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
        return true;
    }
    /**
     * 调转到百度导航
     */
    private void openBaiduMap() {
        // Builds a driving route from myLoc to destLoc, with name as the label for the end point.
        RouteParaOption para = new RouteParaOption()
        .startPoint(myLoc).endPoint(destLoc)
        .startName("我的位置").endName(name);

        try {
            // Any exception thrown while opening the driving route leads to the install prompt in
            // showDialog.
            BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);
        } catch (Exception e1) {
            e1.printStackTrace();
            showDialog();
        }
    }
    /**
     * 提示安装百度地图
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The positive button asks the SDK to open the download of the latest Baidu Maps
                // app. The negative button only closes the dialog.
                OpenClientUtil.getLatestBaiduMapApp(WelfareMapActivity.this);
            }
        });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
    /**
     * 调转到高德地图；尚未定位时提示稍后再试
     */
    private void openGaoDeMap() {
        // Without a fix there is no start point, so the user is asked to try again later.
        if (myLoc == null) {
            MessageUtils.showShortToast(this, "正在定位，请稍后再试");
            return;
        }
        Intent intent = null;
        // The start point comes from myLoc, the destination takes mapy as latitude and mapx as
        // longitude, and the source name is read from app resources. The remaining parameters are
        // fixed values.
        String uri = "androidamap://route?sourceApplication=" + getResources().getString(com.welratec.arad.R.string.app_name)
                + "&slat=" + myLoc.latitude
                + "&slon=" + myLoc.longitude
                + "&sname=" + "我的位置"
                + "&dname=" + name
                + "&dlat=" + mapy
                + "&dlon="
                + mapx
                + "&dev=0&m=0&t=2";
        
        try {
                // Parses the URI into an Intent. If parsing fails, the route is opened through the
                // Baidu route planner instead.
                intent = Intent.getIntent(uri);
            } catch (Exception e) {
                e.printStackTrace();
                openBaiduMap();
            }
        
        // The package's data directory decides which app is used. If it is missing, the Baidu
        // route is opened instead.
        if (isInstallByread("com.autonavi.minimap")) {
            startActivity(intent);
        } else {
            openBaiduMap();
        }
    }
    /**
     * 通过检测应用数据目录是否存在判断是否已安装
     * 
     */
    private boolean isInstallByread(String packageName) {
        // Reports the package as installed when "/data/data/" plus the package name exists. For
        // example, "com.example" is checked at "/data/data/com.example".
        return new File("/data/data/" + packageName).exists();
    }
}
