/* Stand-in for AbAndroid (com.ab), which no registry serves: the work of an AbTask. */
package com.ab.task;

public interface AbTaskListener {
    /** Runs on a background thread. */
    void get();

    /** Runs on the main thread after get() returns. */
    void update();
}
