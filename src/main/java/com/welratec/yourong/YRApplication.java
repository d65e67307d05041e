/*
 * Application entry point that, after AradApplication's own setup, initializes the iFlytek speech
 * utility with an app id string and then the Baidu map SDK. It also supplies an
 * AradApplicationConfig whose HttpConfig is built with "status" and adds "200" to the code list
 * passed to handleInErrorCode.
 */
package com.welratec.yourong;

import com.baidu.mapapi.SDKInitializer;
import com.welratec.arad.AradApplication;
import com.welratec.arad.AradApplicationConfig;
import com.welratec.arad.http.HttpConfig;
import com.iflytek.cloud.SpeechUtility;

import java.util.List;

public class YRApplication extends AradApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		SpeechUtility.createUtility(this, "appid=" + "YOUR_IFLYTEK_APPID");


		/***
		 * 初始化百度地图sdk
		 */
		SDKInitializer.initialize(this);
	}

	@Override
	protected AradApplicationConfig appConfig() {
		AradApplicationConfig config = new AradApplicationConfig();

                config.httpConfig = new HttpConfig("status") {
                        public void handleInErrorCode(List<String> staticErrorCode) {
                                staticErrorCode.add("200");
                        }
                };
               
		return config;
	}

}
