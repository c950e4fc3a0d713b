/* Stand-in for AbAndroid (com.ab), which no registry serves: logging helpers. */
package com.ab.util;

import android.content.Context;
import android.util.Log;

/** Logs through android.util.Log; the Context forms use the context's class name as the tag. */
public class AbLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(Context context, String msg) {
        Log.e(context.getClass().getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(Context context, String msg) {
        Log.i(context.getClass().getSimpleName(), msg);
    }
}
