package app.ui;

import android.content.Context;

/**
 * One junk scanner run by TrashCleaner. runScan(share) runs execute -> scan -> onStatus, each a
 * hook a scanner overrides; share is the part of the 100% progress this scanner reports.
 */
public abstract class ScanTask {
    protected final Context context;
    /** The tracker the scanner reports to (the same object under the names scanners use). */
    protected final ProgressTracker tracker;
    protected final ProgressTracker progress;
    protected final ProgressTracker progressStore;
    protected volatile boolean cancelled;
    protected volatile boolean scanning;
    private volatile boolean running;

    public ScanTask(Context context, ProgressTracker tracker) {
        this.context = context;
        this.tracker = tracker;
        this.progress = tracker;
        this.progressStore = tracker;
    }

    /** Part of share done after done of total steps. */
    public static int computeProgress(int share, int done, int total) {
        if (total <= 0) {
            return share;
        }
        return (int) ((long) share * done / total);
    }

    /** Progress to report for a failed scan: its share when nothing failed, else the negative error code. */
    public static int combineCode(int share, int status, int code) {
        if (status == 0 && code == 0) {
            return share;
        }
        return -Math.abs(code != 0 ? code : status);
    }

    public int scaleProgress(int share, int done, int total) {
        return computeProgress(share, done, total);
    }

    public void runScan(int share) {
        cancelled = false;
        running = true;
        try {
            execute(share);
        } finally {
            running = false;
        }
    }

    public void execute(int share) {
        scan(share);
    }

    public void scan(int share) {
        onStatus(share);
    }

    public void onStatus(int status) {
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isRunning() {
        return running;
    }
}
