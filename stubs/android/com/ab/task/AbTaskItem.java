/* Stand-in for AbAndroid (com.ab), which no registry serves: one job for AbTask. */
package com.ab.task;

public class AbTaskItem {

    private AbTaskListener listener;

    public AbTaskListener getListener() {
        return listener;
    }

    public void setListener(AbTaskListener listener) {
        this.listener = listener;
    }
}
