/* Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: the app's list of open activities. */
package org.kymjs.kjframe.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities in the order they were created. Used on the main thread. */
public class KJActivityStack {

    private static final KJActivityStack INSTANCE = new KJActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private KJActivityStack() {
    }

    public static KJActivityStack create() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Removes the activity from the stack and finishes it unless it is already finishing or destroyed. */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
