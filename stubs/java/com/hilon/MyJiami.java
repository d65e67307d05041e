/*
 * Stand-in for the order-number encoder that the client applies before confirming an order.
 * Its own encoding, shared with the server replacement (StubServer.decode): the order number's
 * UTF-8 bytes reversed, then Base64 without line breaks.
 */
package com.hilon;

import android.util.Base64;

import java.nio.charset.Charset;

public class MyJiami {

	public static String encode(String text) {
		byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
		byte[] reversed = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			reversed[i] = bytes[bytes.length - 1 - i];
		}
		return Base64.encodeToString(reversed, Base64.NO_WRAP);
	}
}
