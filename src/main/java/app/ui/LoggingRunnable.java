/*
 * Wraps another Runnable so that any failure is logged and rethrown as a RuntimeException. When
 * timing is on and AppConfig2.isChannelMatched is set, a run taking over 1000 ms is logged with a
 * call site read from an Exception captured at construction. The same timing block runs in the
 * finally on failure and after a normal run.
 */
package app.ui;

public class LoggingRunnable implements Runnable {
    private final long slowThresholdMillis;
    private final Runnable delegate;
    private boolean timingEnabled;
    /**
     * Holds the stack as it was at construction; frame 2 of it, counted from the constructor's own
     * frame, is what the slow-run log names.
     */
    private Exception creationTrace;

    /**
     * Timing here follows AppConfig2.isChannelMatched, and the trace is captured even when timing
     * is off.
     */
    public LoggingRunnable(Runnable runnable) {
        boolean z = false;
        this.slowThresholdMillis = 1000;
        this.timingEnabled = false;
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        this.delegate = runnable;
        if (AppConfig2.isChannelMatched) {
            z = true;
        }
        this.timingEnabled = z;
        this.creationTrace = new Exception(StringDecoder.decode("") + runnable);
    }

    /**
     * Timing follows the caller's flag, and the trace is captured only when timing is on.
     */
    public LoggingRunnable(Runnable runnable, boolean z) {
        this.slowThresholdMillis = 1000;
        this.timingEnabled = false;
        boolean z2 = false;
        if (runnable == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        this.delegate = runnable;
        this.timingEnabled = z;
        if (z) {
            z2 = true;
        }
        this.timingEnabled = z2;
        if (z2) {
            this.creationTrace = new Exception(StringDecoder.decode("") + runnable);
        }
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.delegate.toString() + StringDecoder.decode("");
    }

    @Override
    public void run() {
        // Without timing, the start time stays 0 and is never read, because both timing blocks
        // also require timingEnabled.
        long currentTimeMillis = this.timingEnabled ? System.currentTimeMillis() : 0;
        try {
            this.delegate.run();
        } catch (Throwable e) {
            try {
                if (AppConfig2.isChannelMatched) {
                    AppLog2.logErrorWithThrowable(StringDecoder.decode("") + this.delegate, e);
                    if (this.timingEnabled) {
                        AppLog2.logErrorWithThrowable(StringDecoder.decode(""), this.creationTrace);
                    }
                }
                throw new RuntimeException(e);
            } finally {
                // An early return here discards the pending exception.
                if (this.timingEnabled && AppConfig2.isChannelMatched) {
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                    // For example, a start of 5000 and an end of 6200 give 1200 ms, which is over
                    // the limit, so frame 2 is logged as class.method[file:line] along with the
                    // duration.
                    if (currentTimeMillis3 > 1000) {
                        StackTraceElement[] stackTrace2 = this.creationTrace.getStackTrace();
                        if (stackTrace2 == null || stackTrace2.length < 3) {
                            return;
                        }
                        StackTraceElement stackTraceElement2 = stackTrace2[2];
                        if (stackTraceElement2 == null) {
                            return;
                        }
                        AppLog2.logInfo(StringDecoder.decode("") + (stackTraceElement2.getClassName() + '.' + stackTraceElement2.getMethodName() + '[' + stackTraceElement2.getFileName() + ':' + stackTraceElement2.getLineNumber() + ']') + StringDecoder.decode("") + currentTimeMillis3 + StringDecoder.decode(""));
                    }
                }
                this.creationTrace = null;
            }
        }
        if (this.timingEnabled && AppConfig2.isChannelMatched) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            // Same check as in the finally, for runs that completed normally; fewer than three
            // frames or a null frame ends the method without logging.
            if (currentTimeMillis2 > 1000) {
                StackTraceElement[] stackTrace = this.creationTrace.getStackTrace();
                if (stackTrace == null || stackTrace.length < 3) {
                    return;
                }
                StackTraceElement stackTraceElement = stackTrace[2];
                if (stackTraceElement == null) {
                    return;
                }
                AppLog2.logInfo(StringDecoder.decode("") + (stackTraceElement.getClassName() + '.' + stackTraceElement.getMethodName() + '[' + stackTraceElement.getFileName() + ':' + stackTraceElement.getLineNumber() + ']') + StringDecoder.decode("") + currentTimeMillis2 + StringDecoder.decode(""));
            }
        }
        // Drops the captured trace on paths that reach this point; the early returns above leave
        // it set.
        this.creationTrace = null;
    }
}
