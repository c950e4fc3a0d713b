/* Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: logging tagged with the caller. */
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs through android.util.Log with the calling class, method and line as the tag. */
public class LogUtils {

	private LogUtils() {
	}

	public static void i(String content) {
		Log.i(callerTag(), content);
	}

	private static String callerTag() {
		StackTraceElement caller = new Throwable().getStackTrace()[2];
		String className = caller.getClassName();
		className = className.substring(className.lastIndexOf('.') + 1);
		return className + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
	}
}
