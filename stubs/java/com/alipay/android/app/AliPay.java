/*
 * Stand-in for the Alipay payment wrapper (a payment service, which cannot be had here).
 * Like a payment that the user never completes, every pay() answers unpaid: payFaild is
 * called on the main thread and paySuccess never is.
 */
package com.alipay.android.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class AliPay {

	public AliPay(Activity activity) {
	}

	public void pay(String subject, String body, String price) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				payFaild("支付未完成");
			}
		});
	}

	public abstract void paySuccess(String msg);

	public void payFaild(String msg) {
	}
}
