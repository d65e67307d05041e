/*
 * Stand-in for the iFlytek speech SDK (a service that can't be had here): its result codes.
 */
package com.iflytek.cloud;

public class ErrorCode {

	public static final int SUCCESS = 0;
}
