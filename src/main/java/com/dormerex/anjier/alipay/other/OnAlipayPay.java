package com.dormerex.anjier.alipay.other;

import android.app.Activity;

import com.dormerex.anjier.alipay.OnAlipayPayUtils;

/**
 * Pays a newly created order with Alipay from the order confirmation screen; the user is told
 * whether it was paid.
 */
public class OnAlipayPay {

	private Activity activity;

	public OnAlipayPay(Activity activity) {
		this.activity = activity;
	}

	/** Pays count goods named subject, price yuan in all. */
	public void pay(String subject, String count, String price) {
		// No order number is sent, and for count 3 the body reads "3件商品".
		new OnAlipayPayUtils(activity).pay(subject, count + "件商品", null, price);
	}
}
