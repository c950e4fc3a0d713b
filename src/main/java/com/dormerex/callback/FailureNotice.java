package com.dormerex.callback;

import android.content.Context;
import android.widget.Toast;

import com.dormerex.weituji.myorder.App;

/** Tells the user that a request failed. */
class FailureNotice {

	private FailureNotice() {
	}

	/**
	 * @param callback the screen that sent the request; when it is not a Context (an anonymous
	 *                 callback) the application context shows the toast
	 */
	static void show(Object callback) {
		Context context = callback instanceof Context ? (Context) callback : App.getContext();
		// The error itself is not shown; every failure reads the same.
		Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
	}
}
