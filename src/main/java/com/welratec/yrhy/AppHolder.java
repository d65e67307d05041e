/*
 * Holds app-wide state in one lazily made instance: update info, filter lists, the logged-in
 * member and the location, read and written directly through public fields.
 */
package com.welratec.yrhy;

import com.welratec.yrhy.bean.Category;
import com.welratec.yrhy.bean.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppHolder {
	private static AppHolder instance;

	/**
	 * Defaults to true; Notifier drops every push while it is false.
	 */
	public boolean isPush = true;

	public double version;
	public String apkUrl;
	public String apkVerIntro;

	public String shareUrl;
	public List<Category> shopType = new ArrayList<Category>();
	public List<Category> area = new ArrayList<Category>();
	public List<Category> sort = new ArrayList<Category>();

	// 登录会员信息, empty when logged out
	public Map<String, String> member = new HashMap<String, String>();

	// 定位信息
	public Location location = new Location();

	private AppHolder() {

	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static AppHolder getInstance() {
		if (instance == null) {
			instance = new AppHolder();
		}
		return instance;
	}
}
