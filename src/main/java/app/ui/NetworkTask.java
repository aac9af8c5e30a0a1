/*
 * Throttles uploads started by network changes. start runs DeviceInfo.sync only while enabled and
 * at least MIN_INTERVAL_MS after the last recorded run, recording the new run first. refresh
 * records a run without syncing, which pushes the next start back.
 */
package app.ui;

import android.content.Context;

/**
 * Uploads the kept events when the network comes up (start, with the network kind: 4 Wi-Fi, 5 mobile),
 * unless turned off. refresh() notes a report went out so the next start waits its interval.
 */
public class NetworkTask {
    /** Least time between two uploads started by the network. */
    public static final long MIN_INTERVAL_MS = 60 * 1000L;
    /**
     * Double-checked singleton: volatile makes the built instance visible to other threads once it
     * is assigned. The context of the first call is the one kept.
     */
    private static volatile NetworkTask instance;
    private final Context context;
    private volatile boolean enabled = true;
    private volatile long lastRun;

    private NetworkTask(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static NetworkTask getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkTask.class) {
                if (instance == null) {
                    instance = new NetworkTask(context);
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void refresh() {
        lastRun = System.currentTimeMillis();
    }

    public void start(int networkKind) {
        // lastRun starts at 0, so the first start runs; later starts at 30 s and 59 s after it are
        // skipped, and one at 60 s runs.
        if (!enabled || System.currentTimeMillis() - lastRun < MIN_INTERVAL_MS) {
            return;
        }
        refresh();
        DeviceInfo.sync(context);
    }
}
