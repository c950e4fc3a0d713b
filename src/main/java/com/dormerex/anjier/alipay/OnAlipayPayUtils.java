package com.dormerex.anjier.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * Hands an order's payment to Alipay (PayTask) and tells the user and the listener the result:
 * 200 when the order is paid, otherwise the service's status (6001 when the user left the payment).
 */
public class OnAlipayPayUtils {

	/** Told the result of a payment; 200 means paid. */
	public interface OnAlipayPayResultInterface {
		void onAlipayPayResult(int resultCode);
	}

	/** The code for a payment that was made. */
	public static final int RESULT_PAID = 200;
	/** Alipay's status for a payment made. */
	private static final String STATUS_PAID = "9000";

	private Activity activity;
	private OnAlipayPayResultInterface resultInterface;

	public OnAlipayPayUtils(Activity activity) {
		this.activity = activity;
	}

	public void setOnAlipayPayResultInterface(OnAlipayPayResultInterface resultInterface) {
		this.resultInterface = resultInterface;
	}

	/** Pays order orderSn (may be null) of price yuan; the answer arrives on the main thread. */
	public void pay(String subject, String body, String orderSn, String price) {
		final String orderInfo = getOrderInfo(subject, body, orderSn, price);
		// PayTask.pay blocks until the user is done with Alipay, so it runs off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String status = getResultStatus(new PayTask(activity).pay(orderInfo, true));
				// Toasts and the listener must run on the main thread, hence the post back to it.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						boolean paid = STATUS_PAID.equals(status);
						Toast.makeText(activity, paid ? "支付成功" : "支付未完成", Toast.LENGTH_SHORT).show();
						if (resultInterface != null) {
							// parseCode gives 0 when the status is empty or not a number, e.g.
							// when the answer had no resultStatus.
							resultInterface.onAlipayPayResult(paid ? RESULT_PAID : parseCode(status));
						}
					}
				});
			}
		}).start();
	}

	/** The order in Alipay's form: key="value" pairs joined by &. */
	private static String getOrderInfo(String subject, String body, String orderSn, String price) {
		StringBuilder info = new StringBuilder();
		if (orderSn != null) {
			// Without an order number the pairs start at subject.
			info.append("out_trade_no=\"").append(orderSn).append("\"&");
		}
		info.append("subject=\"").append(subject).append("\"");
		info.append("&body=\"").append(body).append("\"");
		info.append("&total_fee=\"").append(price).append("\"");
		info.append("&payment_type=\"1\"&_input_charset=\"utf-8\"");
		return info.toString();
	}

	/** The status in an answer of the form resultStatus={status};memo={..};result={..}. */
	private static String getResultStatus(String result) {
		// For resultStatus={6001};memo={...} this gives "6001"; an answer without the key, or
		// without its closing brace, gives an empty status.
		String key = "resultStatus={";
		int start = result == null ? -1 : result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		int end = result.indexOf('}', start);
		return end < 0 ? "" : result.substring(start, end);
	}

	private static int parseCode(String status) {
		try {
			return Integer.parseInt(status);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
