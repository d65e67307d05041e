package com.welratec.arad;

import android.app.Application;

import com.loopj.android.http.AsyncHttpClient;
import com.welratec.arad.support.ACache;
import com.welratec.arad.support.DeviceInfo;
import com.welratec.arad.support.ObjectDb;
import com.welratec.arad.support.Preferences;
import com.welratec.arad.support.picasso.ImageLoader;

import java.io.File;

import de.greenrobot.event.EventBus;

public abstract class AradApplication extends Application {

	public DeviceInfo deviceInfo;
	public String cachePath;
	public String imgCachePath;
	public AradApplicationConfig config;

	@Override
	public void onCreate() {
		super.onCreate();
		Arad.app = this;
		config = appConfig();
		deviceInfo = new DeviceInfo(this);
		cachePath = getCacheDir().getAbsolutePath();
		imgCachePath = new File(getCacheDir(), "picasso-cache").getAbsolutePath();
		Arad.preferences = new Preferences(this);
		Arad.http = new AsyncHttpClient();
		Arad.bus = EventBus.getDefault();
		Arad.imageLoader = new ImageLoader(this);
		Arad.aCache = new ACache(new File(cachePath, "aCache"));
		Arad.db = new ObjectDb(this);
	}

	protected abstract AradApplicationConfig appConfig();
}
