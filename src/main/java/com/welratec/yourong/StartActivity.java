/*
 * Shows a full-screen splash while three independent startup tasks run: a location fix from the
 * Baidu LocationClient, an update check and an optional auto-login over Arad.http. Each task sets
 * its own flag (blocation, bupdate, blogin) whether it succeeds or fails, then calls gotoMain.
 * gotoMain opens MainActivity only once all three flags are true, so the task that finishes last
 * drives the transition. Results go into AppHolder, and location and login results are also saved
 * to Arad.preferences or Arad.aCache so a later launch can fall back on them.
 */
package com.welratec.yourong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonNode;
import com.welratec.arad.Arad;
import com.welratec.arad.error.AradException;
import com.welratec.arad.http.HttpConfig;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.Log;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.bean.User;
import com.welratec.yourong.utils.Constants;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;

public class StartActivity extends Activity {

	private boolean bupdate;
	private boolean blocation;//定位
	private boolean blogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start_activity);

		// -----------location config ------------
		mLocationClient = new LocationClient(getApplicationContext());
		// 声明LocationClient类
		mLocationClient.registerLocationListener(myListener);
		// 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setScanSpan(2000);// 设置发起定位请求的间隔时间为2000ms
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		AppHolder.getInstance().isOnlyShowInWifi = Arad.preferences.getBoolean(
				Constants.P_wifi, false);
		AppHolder.getInstance().isPush = Arad.preferences.getBoolean(
				Constants.P_push, true);

		// Narrows the stored Wi-Fi-only preference to its effect for this run. With the preference
		// on and Wi-Fi available the flag becomes false, so images load. With it on and no Wi-Fi
		// it stays true, and CategoryCardAdapter skips image loading.
		if (AppHolder.getInstance().isOnlyShowInWifi) {
			if (AndroidUtil.isWifiNetworkAvailable(StartActivity.this)) {
				AppHolder.getInstance().isOnlyShowInWifi = false;
			} else {
				AppHolder.getInstance().isOnlyShowInWifi = true;
			}
		}

		RequestParams params = new RequestParams();
		params.put("act", "update");
		params.put("type", "1");
		params.put("state", "2");
		Arad.http.get(Constants.URL, params,
				new TextHttpResponseHandler() {
					public void onSuccess(int statusCode, Header[] headers,
							String responseBody) {
						try {
							JsonNode node = new HttpConfig()
									.handleResult(responseBody);
							JsonNode verison = node.get("version");
							// Compares the server version with the installed versionName parsed as
							// a double: for example, 1.3 against "1.2" stores the download URL and
							// remark. A missing field or a non-numeric versionName throws into the
							// empty catch, which leaves apkUrl unset, although version may already
							// be stored.
							try {
								double ver = verison.get("version").asDouble();
								AppHolder.getInstance().version = ver;
								if (ver > Double.valueOf(Arad.app.deviceInfo
										.getVersionName())) {
									AppHolder.getInstance().apkUrl = verison
											.get("url").asText();
									AppHolder.getInstance().apkVerIntro = node
											.findValue("remark").asText();
								}
							} catch (Exception e) {

							}
						} catch (AradException e) {

						}
						// Reached on every success path, including parse failures, so a bad update
						// response still marks this task done.
						bupdate = true;
						gotoMain();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String content, Throwable t) {
						bupdate = true;
						gotoMain();

					}
				});

		boolean autologin = Arad.preferences.getBoolean(
				Constants.P_autologin, true);
		if (autologin) {
			autoLogin();
		} else {
			blogin = true;
			gotoMain();
		}
	}

	/**
	 * Each task calls this when it completes, and the calls made before the last one fall through
	 * because a flag is still false. finish removes the splash, so Back does not return to it.
	 */
	private void gotoMain() {
		if (bupdate && blogin && blocation) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			AnimUtil.intentSlidIn(this);
			finish();
		}
	}

	private void autoLogin() {
		String name = Arad.preferences.getString(Constants.P_username, "");
		String password = Arad.preferences.getString(Constants.P_password, "");
		// Without both stored credentials, the login step counts as done at once, with no request,
		// and AppHolder keeps its default User.
		if (StringUtils.isNull(name) || StringUtils.isNull(password)) {
			blogin = true;
			gotoMain();
			return;
		}

		RequestParams params = new RequestParams();
		params.put("act", "plogin");
		params.put("username", name);
		params.put("password", password);
		params.put("state", "2");
		Arad.http.setTimeout(5000);
		Arad.http.post(Constants.URL, params,
				new TextHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On a network failure, the user cached by an earlier successful login is
						// restored; with no cached user, the default User stays.
						User user = (User) Arad.aCache.getAsObject("user");
						if (user != null) {
							AppHolder.getInstance().user = user;
						}
						blogin = true;
						gotoMain();
					}

					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							Log.d(responseString);
							JsonNode node = new HttpConfig()
									.handleResult(responseString);

							// Caches the parsed user under "user", the key the failure path above
							// reads back. A server error or an unparsable body skips both
							// assignments.
							AppHolder.getInstance().user = JsonUtil
									.node2pojo(node, User.class);
							Arad.aCache.put("user",
									AppHolder.getInstance().user);

						} catch (AradException | JsonParseException e) {

						} catch (IOException e) {

						}
						blogin = true;
						gotoMain();
					}
				});
	}

	/**
	 * Initialized with the instance, before onCreate runs, so myListener already exists when
	 * onCreate registers it.
	 */
	public LocationClient mLocationClient = null;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Receive Location
			if (location != null) {
				// Only GPS and network fix types count as a fix: their coordinates and city go
				// into AppHolder and are persisted. Any other type reuses the last persisted
				// values, or built-in default strings when none were ever saved.
				if (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation) {

					AppHolder.getInstance().location.setLatitude(location
							.getLatitude());
					AppHolder.getInstance().location.setLongitude(location
							.getLongitude());
					AppHolder.getInstance().location.setCity(location.getCity());

					Arad.preferences.putString(Constants.P_lat,
							String.valueOf(location.getLatitude()));
					Arad.preferences.putString(Constants.P_log,
							String.valueOf(location.getLongitude()));
					Arad.preferences.putString(Constants.P_city,
							String.valueOf(location.getCity()));
					Arad.preferences.flush();
				} else {
					// 没定位上情况
					AppHolder.getInstance().location
							.setLongitude(Double.valueOf(Arad.preferences
									.getString(Constants.P_log, "117.029782")));
					AppHolder.getInstance().location
							.setLatitude(Double.valueOf(Arad.preferences
									.getString(Constants.P_lat, "36.670976")));
					AppHolder.getInstance().location.setCity(
							Arad.preferences.getString(Constants.P_city, "济南"));

				}
				// The first non-null result ends location work for this launch: the client stops
				// its 2000 ms scans and the flag is set, whether or not a real fix was obtained.
				mLocationClient.stop();
				blocation = true;
				gotoMain();
			}
		}

		/**
		 * Stops the client on a POI result but does not set blocation, so only onReceiveLocation
		 * can release the splash.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				mLocationClient.stop();
			}
		}
	}

	@Override
	protected void onStart() {
		/**
		 * 获得位置
		 */
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			Log.d("locClient is null or not started");
		}
		super.onStart();
	}

}
