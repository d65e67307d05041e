/*
 * Stand-in for the Baidu APIStore SDK (a retired service): a request's parameters, in the order
 * they were put.
 */
package com.baidu.apistore.sdk.network;

import java.util.LinkedHashMap;

public class Parameters extends LinkedHashMap<String, String> {

	public void put(String key, Object value) {
		super.put(key, String.valueOf(value));
	}
}
