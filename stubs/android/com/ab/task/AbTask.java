/* Stand-in for AbAndroid (com.ab), which no registry serves: runs a job off the main thread. */
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the item's listener: get() on a background thread, then update() on the main thread. */
public class AbTask {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AbTask");
        t.setDaemon(true);
        return t;
    });

    public static AbTask newInstance() {
        return new AbTask();
    }

    public void execute(final AbTaskItem item) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                item.getListener().get();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        item.getListener().update();
                    }
                });
            }
        });
    }
}
