/*
 * Keeps one shared AppHolder, created on the first getInstance call, whose public fields carry
 * app-wide state: display and push settings, update details, category lists, the logged-in user
 * and the current location. StartActivity writes them and other classes, such as
 * CategoryCardAdapter, read them.
 */
package com.welratec.yourong;

import com.welratec.yourong.bean.Category;
import com.welratec.yourong.bean.Location;
import com.welratec.yourong.bean.User;

import java.util.ArrayList;
import java.util.List;

public class AppHolder {
	private static AppHolder instance;

	public boolean isOnlyShowInWifi = false;
	public boolean isPush = true;

	public double version;
	public String apkUrl;
	public String apkVerIntro;
	
	public String shareUrl;
	public List<Category> shopType = new ArrayList<Category>();
	public List<Category> area = new ArrayList<Category>();
	public List<Category> sort = new ArrayList<Category>();

	// 登录用户信息
	public User user = new User();

	// 定位信息
	public Location location = new Location();

	private AppHolder() {

	}

	public static AppHolder getInstance() {
		if (instance == null) {
			instance = new AppHolder();
		}
		return instance;
	}
}
