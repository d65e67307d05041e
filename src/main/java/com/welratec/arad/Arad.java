/*
 * Holds the framework's shared services in static fields, filled in by AradApplication.onCreate.
 * Each one is null until that has run.
 */
package com.welratec.arad;

import com.loopj.android.http.AsyncHttpClient;
import com.welratec.arad.support.ACache;
import com.welratec.arad.support.ObjectDb;
import com.welratec.arad.support.Preferences;
import com.welratec.arad.support.picasso.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * The framework's shared services, set up by {@link AradApplication}.
 */
public class Arad {

	public static AradApplication app;
	public static Preferences preferences;
	public static AsyncHttpClient http;
	public static EventBus bus;
	public static ImageLoader imageLoader;
	public static ACache aCache;
	public static ObjectDb db;
}
