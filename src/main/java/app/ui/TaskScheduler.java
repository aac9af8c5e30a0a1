/*
 * Posts a runnable to the main looper after a delay, whichever thread calls it.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

/** Runs work later on the main thread. */
public final class TaskScheduler {

    private TaskScheduler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
