/*
 * Static helpers that send Runnables either to a shared cached thread pool or to the main thread's
 * Handler. Both are created once, when the class loads, and live for the whole process.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on a background pool or on the main thread. */
public class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts new threads as needed and reuses idle ones, so tasks are not queued
     * behind each other.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void runInBackground(Runnable task) {
        POOL.execute(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Runs now when already on the main thread, else posts to it. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnMain(task);
    }
}
