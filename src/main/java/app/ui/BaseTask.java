/*
 * Base for check steps run as Runnables: stop() sets a volatile flag that the worker can poll.
 * postResult and onStopped both post to the main looper, so the listener is only ever called on
 * the main thread, tagged with this step's uid.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

/** One check step run on a worker thread; it reports its result (or that it was stopped) to the listener on the main thread. */
public abstract class BaseTask implements Runnable {

    protected final int uid;
    protected final TaskListener listener;
    /**
     * Volatile so that a stop() called from the main thread is seen by the worker thread without
     * locking.
     */
    protected volatile boolean stopped;

    public BaseTask(int uid, TaskListener listener) {
        this.uid = uid;
        this.listener = listener;
    }

    /** Asks the step to stop; it reports that instead of a result. */
    public void stop() {
        stopped = true;
    }

    /** The work of the step; none by default. */
    protected void doWork() {
    }

    /** Sleeps until at least minMillis have passed since startTime, so quick steps stay visible. */
    protected void waitAtLeast(long startTime, long minMillis) {
        // Remaining time, e.g. started at 1000 with a minimum of 800 and now at 1500 gives 300ms
        // of sleep, while now at 1900 gives -100 and no sleep.
        long left = startTime + minMillis - System.currentTimeMillis();
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                stopped = true;
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Tells the listener the step was stopped before it finished. */
    protected void onStopped() {
        // With no listener, both report methods do nothing.
        if (listener == null) return;
        // Creates a new main-looper Handler per call, and the listener runs later, after this
        // method has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(uid);
            }
        });
    }

    protected void postResult(final CheckResult result) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onItemFound(uid, result);
            }
        });
    }
}
