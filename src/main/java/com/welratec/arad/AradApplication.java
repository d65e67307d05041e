/*
 * Starts the framework as the process starts. onCreate reads the subclass's config, then puts the
 * application and each shared service into Arad's static fields. HttpConfig's no-argument form
 * reads Arad.app.config on every reply, so both must be set here before any request is sent.
 */
package com.welratec.arad;

import android.app.Application;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;
import com.welratec.arad.support.ACache;
import com.welratec.arad.support.DeviceInfo;
import com.welratec.arad.support.ObjectDb;
import com.welratec.arad.support.Preferences;
import com.welratec.arad.support.picasso.ImageLoader;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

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
		// Set before anything else, so that code reading Arad.app during the steps below already
		// finds the application.
		Arad.app = this;
		// Read once. If it returns null or has no httpConfig, replies are checked for JSON only
		// and carry no status check.
		config = appConfig();
		deviceInfo = new DeviceInfo(this);
		cachePath = getCacheDir().getAbsolutePath();
		imgCachePath = new File(getCacheDir(), "picasso-cache").getAbsolutePath();
		Arad.preferences = new Preferences(this);
		Arad.http = new AsyncHttpClient() {
			// requests run at once: each keeps its connection in a context of its own, over the client's shared one
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
					String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
		Arad.bus = new EventBus(); // the application's own: its subscribers end with it
		Arad.imageLoader = new ImageLoader(this);
		// The disk cache sits in an aCache folder under the app's cache directory, which the
		// system may clear when storage runs low.
		Arad.aCache = new ACache(new File(cachePath, "aCache"));
		Arad.db = new ObjectDb(this);
	}

	/**
	 * Called at the start of onCreate, when Arad.app is set but no other Arad field is, so it must
	 * not use those services.
	 */
	protected abstract AradApplicationConfig appConfig();
}
