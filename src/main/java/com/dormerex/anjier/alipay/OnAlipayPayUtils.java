package com.dormerex.anjier.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Hands an order's payment to Alipay and tells the listener the result: 200 when the order is
 * paid, any other code when it is not.
 * The Alipay service is not reached yet, so every payment answers unpaid; the hand-over is filled
 * in by the issue "Cart, order confirmation, payment, my orders and order details".
 */
public class OnAlipayPayUtils {

	/** Told the result of a payment; 200 means paid. */
	public interface OnAlipayPayResultInterface {
		void onAlipayPayResult(int resultCode);
	}

	/** The code for a payment that was not made. */
	private static final int RESULT_UNPAID = 0;

	private Activity activity;
	private OnAlipayPayResultInterface resultInterface;

	public OnAlipayPayUtils(Activity activity) {
		this.activity = activity;
	}

	public void setOnAlipayPayResultInterface(OnAlipayPayResultInterface resultInterface) {
		this.resultInterface = resultInterface;
	}

	/** Pays order orderSn of price yuan; the answer arrives on the main thread. */
	public void pay(String subject, String body, String orderSn, String price) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
				resultInterface.onAlipayPayResult(RESULT_UNPAID);
			}
		});
	}
}
