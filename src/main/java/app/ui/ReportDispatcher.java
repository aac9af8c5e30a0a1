/*
 * Lazily creates one process-wide dispatcher that owns an EventTracker3 built on the application
 * context. dispatch forwards each report to that tracker, and stop releases it.
 */
package app.ui;

import android.content.Context;

/** Hands EventReporter's reports to the app's one EventTracker3, which keeps and uploads them. */
public class ReportDispatcher {
    private static volatile ReportDispatcher instance;
    private final EventTracker3 tracker;

    private ReportDispatcher(Context context) {
        // The application context is preferred so the tracker does not hold on to the first
        // caller's activity. Later callers' contexts are never used.
        tracker = new EventTracker3(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static ReportDispatcher getInstance(Context context) {
        // This is double-checked locking: the volatile field makes the built instance visible to
        // other threads without locking on every call.
        if (instance == null) {
            synchronized (ReportDispatcher.class) {
                if (instance == null) {
                    instance = new ReportDispatcher(context);
                }
            }
        }
        return instance;
    }

    /** Keeps the report (in the background) and schedules an upload. */
    public boolean dispatch(ReportEvent event) {
        return tracker.track(event, true);
    }

    public void stop() {
        tracker.release();
    }
}
