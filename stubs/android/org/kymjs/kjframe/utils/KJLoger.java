/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: lifecycle logging. */
package org.kymjs.kjframe.utils;

import android.util.Log;

public class KJLoger {

    private static final String STATE_TAG = "activity_state";

    /** Logs a lifecycle step of a screen, e.g. state("com.x.MainActivity", "---------onResume "). */
    public static void state(String packName, String state) {
        Log.d(STATE_TAG, packName + state);
    }
}
