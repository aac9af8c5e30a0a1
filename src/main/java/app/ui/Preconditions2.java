/*
 * Runs the encrypted store's background jobs on one named thread, so jobs run one at a time in the
 * order they were submitted. check is the guard that jobs can call to refuse the main thread.
 */
package app.ui;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The one worker thread of the encrypted store (jobs run in order), and the check that slow work stays off the main thread. */
public final class Preconditions2 {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "secure-store");
            // A daemon thread, so a queued job never keeps the process from exiting.
            thread.setDaemon(true);
            return thread;
        }
    });

    private Preconditions2() {
    }

    public static void runAsync(Runnable job) {
        WORKER.execute(job);
    }

    /** Throws when called on the main thread. */
    public static void check() {
        // A thread without a Looper gets null here, which never equals the main looper, so worker
        // threads pass.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not run on the main thread");
        }
    }
}
