/*
 * Forwards debug and info messages to android.util.Log, keeping the caller's tag.
 */
package com.dormerex.util;

import android.util.Log;

/** Thin wrapper over android.util.Log. */
public class UtilLog {

	private UtilLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
