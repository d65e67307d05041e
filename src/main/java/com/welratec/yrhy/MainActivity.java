package com.welratec.yrhy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.fasterxml.jackson.core.type.TypeReference;
import com.welratec.arad.Arad;
import com.welratec.arad.base.ToolBarActivity;
import com.welratec.arad.utils.AndroidUtil;
import com.welratec.arad.utils.AnimUtil;
import com.welratec.arad.utils.JsonUtil;
import com.welratec.arad.utils.StringUtils;
import com.welratec.yourong.R;
import com.welratec.yourong.event.HomeMoreClickEvent;
import com.welratec.yrhy.androidpn.ServiceManager;
import com.welratec.yrhy.ui.CardListFragment;
import com.welratec.yrhy.ui.HomeFragment;
import com.welratec.yrhy.ui.UserFragment;
import com.welratec.yrhy.ui.WelfareListFragment;
import com.welratec.yrhy.ui.WishActivity;
import com.welratec.yrhy.event.LoginInEvent;
import com.welratec.yrhy.utils.Constants;

import java.io.IOException;
import java.util.Map;

/**
 * yrhy's start and its tabs: Home, merchants, welfare and me, and beside them the wish wall. On start it locates the user into
 * both parts' AppHolders and restores the saved login, then shows the first tab.
 */
public class MainActivity extends ToolBarActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup mTabs;
	private LocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yrhy_main_activity);
		mTabs = (RadioGroup) findViewById(R.id.main_tabs);
		mTabs.setOnCheckedChangeListener(this);
		findViewById(R.id.yrhy_tab_wish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, WishActivity.class));
				AnimUtil.intentSlidIn(MainActivity.this);
			}
		});
		Arad.bus.register(this);

		// the screens read the Wi-Fi-only flag from yourong's holder, as at yourong's start
		com.welratec.yourong.AppHolder.getInstance().isOnlyShowInWifi = Arad.preferences.getBoolean(Constants.P_wifi, false)
				&& !AndroidUtil.isWifiNetworkAvailable(this);
		AppHolder.getInstance().isPush = Arad.preferences.getBoolean(Constants.P_push, true);
		restoreLogin();

		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				mLocationClient.stop();
				located(location);
				((RadioButton) mTabs.getChildAt(0)).setChecked(true);
			}
		});
		mLocationClient.start();
	}

	/** the saved member of an auto-login, with its push client; logging out clears the saved password */
	private void restoreLogin() {
		String member = Arad.preferences.getString(Constants.LOGIN_MEMBER, "");
		if (Arad.preferences.getBoolean(Constants.P_autologin, true)
				&& !StringUtils.isNull(Arad.preferences.getString(Constants.P_password, ""))
				&& !StringUtils.isNull(member)) {
			try {
				AppHolder.getInstance().member = JsonUtil.mapper.readValue(member,
						new TypeReference<Map<String, String>>() {
						});
				new ServiceManager(this).startService();
			} catch (IOException e) {
			}
		}
	}

	/** a fix, else the saved position; the chosen city, else the located one, else 济南 */
	private void located(BDLocation location) {
		boolean fix = location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation;
		com.welratec.yourong.bean.Location yourong = com.welratec.yourong.AppHolder.getInstance().location;
		double latitude = fix ? location.getLatitude() : Double.valueOf(Arad.preferences.getString(
				com.welratec.yourong.utils.Constants.P_lat, "36.670976"));
		double longitude = fix ? location.getLongitude() : Double.valueOf(Arad.preferences.getString(
				com.welratec.yourong.utils.Constants.P_log, "117.029782"));
		String city = Arad.preferences.getString(Constants.P_CITY_NAME,
				fix && location.getCity() != null ? location.getCity() : "济南");
		AppHolder.getInstance().location.setLatitude(latitude);
		AppHolder.getInstance().location.setLongitude(longitude);
		AppHolder.getInstance().location.setCityName(city);
		yourong.setLatitude(latitude);
		yourong.setLongitude(longitude);
		yourong.setCity(city);
	}

	@Override
	protected void onDestroy() {
		Arad.bus.unregister(this);
		mLocationClient.stop();
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment tab = newTab(group.indexOfChild(group.findViewById(checkedId)));
		if (tab != null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content, tab).commitAllowingStateLoss();
		}
	}

	/** the fragment of each tab; none while no tab is checked */
	private Fragment newTab(int index) {
		switch (index) {
		case 0:
			return HomeFragment.newInstance();
		case 1:
			return CardListFragment.newInstance(1, null);
		case 2:
			return WelfareListFragment.newInstance(2, null);
		case 3:
			return UserFragment.newInstance();
		default:
			return null;
		}
	}

	public void onEvent(HomeMoreClickEvent event) {
		((RadioButton) mTabs.getChildAt(event.getIndex())).setChecked(true);
	}

	/** logging in or out shows the current tab again for the new member */
	public void onEvent(LoginInEvent event) {
		onCheckedChanged(mTabs, mTabs.getCheckedRadioButtonId());
	}

	public void onEvent(com.welratec.yourong.event.LoginInEvent event) {
		onCheckedChanged(mTabs, mTabs.getCheckedRadioButtonId());
	}
}
