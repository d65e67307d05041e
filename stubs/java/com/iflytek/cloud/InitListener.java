/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): told when a speech
 * component is ready.
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
