/*
 * Wraps a Runnable so that any Throwable it throws is logged instead of propagating. In debug mode
 * it also records where the wrapper was created and logs runs slower than five seconds along with
 * that creation message.
 */
package app.ui;

import android.util.Log;

public class SafeRunnable
        implements Runnable {
    private final static String logTag = StringDecoder.decode("");
    private final Runnable task;
    /**
     * Threshold in milliseconds for the slow-run log.
     */
    private final long timeoutMs = 5000L;
    private boolean debug = false;

    private Exception creationStack;

    /**
     * This constructor always turns debug on and captures the creation stack.
     */
    public SafeRunnable(Runnable task) {
        if (task == null) throw new NullPointerException(StringDecoder.decode(""));
        this.task = task;
        this.debug = true;
        // The Exception is created only for its stack trace, which points at the code that built
        // the wrapper.
        creationStack = new Exception(StringDecoder.decode("") + task);
    }

    public SafeRunnable(Runnable task, boolean debug) {
        if (task == null) throw new NullPointerException(StringDecoder.decode(""));
        this.task = task;
        this.debug = debug;
        if (debug) creationStack = new Exception(StringDecoder.decode("") + task);
    }

    @Override
    public void run() {
        long startMs = debug ? System.currentTimeMillis() : 0;
        try {
            task.run();
        } catch (Throwable t) {
            try {
                Log.e(logTag, StringDecoder.decode("") + task, t);
                if (debug) Log.e(logTag, StringDecoder.decode(""), creationStack);
            } finally {
                if (debug) {
                    long e = System.currentTimeMillis() - startMs;
                    if (e > timeoutMs) {
                        Log.i(logTag, StringDecoder.decode("") + task + StringDecoder.decode("") + e + StringDecoder.decode("") + creationStack.getMessage());
                    }
                }
                // Cleared after the run so the stored stack trace is no longer kept alive.
                creationStack = null;
            }
            return;
        }
        if (debug) {
            long e = System.currentTimeMillis() - startMs;
            if (e > timeoutMs) {
                Log.i(logTag, StringDecoder.decode("") + task + StringDecoder.decode("") + e + StringDecoder.decode("") + creationStack.getMessage());
            }
        }
        creationStack = null;
    }

    public String toString() {
        return StringDecoder.decode("") + task.toString() + StringDecoder.decode("");
    }
}
