/*
 * Keeps the last tapped view id and time in static fields shared by all callers.
 */
package app.ui;

import android.view.View;

/** Drops a second tap that comes too soon after the first. */
public class ClickGuard {
    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;
    private static int lastViewId = View.NO_ID;

    public static synchronized boolean isFastClick(View view) {
        long now = System.currentTimeMillis();
        int id = view == null ? View.NO_ID : view.getId();
        // True only for the same view id within 500 ms; time and id are updated even on a dropped
        // tap, so taps 400 ms apart keep being dropped.
        boolean fast = id == lastViewId && now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        lastViewId = id;
        return fast;
    }

    public static boolean isRepeatedClick(View view) {
        return isFastClick(view);
    }
}
