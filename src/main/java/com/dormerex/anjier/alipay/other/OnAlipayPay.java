package com.dormerex.anjier.alipay.other;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Pays a newly created order with Alipay from the order confirmation screen.
 * The Alipay service is not reached yet, so the payment is never made and the user is told so; the
 * hand-over is filled in by the issue "Cart, order confirmation, payment, my orders and order
 * details".
 */
public class OnAlipayPay {

	private Activity activity;

	public OnAlipayPay(Activity activity) {
		this.activity = activity;
	}

	/** Pays count goods named subject, price yuan in all. */
	public void pay(String subject, String count, String price) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
