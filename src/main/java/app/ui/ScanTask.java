/*
 * Base of the junk scanners. runScan clears the stop flags and calls execute, which marks running
 * around scan, and the default scan only passes the share to onStatus. A scanner reports through
 * one ProgressTracker and one BucketCache, each held under several field names. The static helpers
 * turn done steps into part of a share, or turn a failure into a negative code. The flags are
 * volatile so a cancel from another thread is seen by the scanning thread.
 */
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
    /** Set with cancelled: the name the file scans check. */
    protected volatile boolean stopRequested;
    protected volatile boolean scanning;
    protected volatile boolean running;
    /** The tracker's result store the scanners add their finds to. */
    protected final BucketCache cache;
    protected final BucketCache collector;
    /** Extra media-store selection of media scans (MediaLibrary.reload); null for all. */
    protected String scanParams;

    public ScanTask(Context context, ProgressTracker tracker) {
        this.context = context;
        this.tracker = tracker;
        this.progress = tracker;
        this.progressStore = tracker;
        // Both cache names are null when no tracker is given.
        this.cache = tracker == null ? null : tracker.getStatistics();
        this.collector = cache;
    }

    /** Part of share done after done of total steps. */
    public static int computeProgress(int share, int done, int total) {
        // With no step count (total 0 or less), the whole share counts as done.
        if (total <= 0) {
            return share;
        }
        // Multiplying in long keeps share*done from overflowing int. For example, share 30, done
        // 2, total 3 gives 60/3 = 20.
        return (int) ((long) share * done / total);
    }

    /** Progress to report for a failed scan: its share when nothing failed, else the negative error code. */
    public static int combineCode(int share, int status, int code) {
        // Zero status and zero code mean success, so the full share is reported.
        if (status == 0 && code == 0) {
            return share;
        }
        // The code wins over the status, and the sign is forced negative. Status 5 with code 0
        // gives -5, and code 7 gives -7 whatever the status.
        return -Math.abs(code != 0 ? code : status);
    }

    public int scaleProgress(int share, int done, int total) {
        return computeProgress(share, done, total);
    }

    public void runScan(int share) {
        // Clearing both flags first keeps a cancel from an earlier run from stopping this one.
        cancelled = false;
        stopRequested = false;
        execute(share);
    }

    /** Runs the scan, marked running meanwhile; scanners that override it mark running themselves. */
    public void execute(int share) {
        running = true;
        // The finally block clears running even when scan throws.
        try {
            scan(share);
        } finally {
            running = false;
        }
    }

    public void scan(int share) {
        onStatus(share);
    }

    public void onStatus(int status) {
    }

    public void cancel() {
        cancelled = true;
        stopRequested = true;
    }

    /** Splits share among parts, by weight when weights are given, else evenly; the last part takes the remainder. */
    protected int[] splitProgress(long[] weights, String[] parts, int share) {
        // A null parts array yields an empty result. When weights are given, they need at least as
        // many entries as parts.
        int count = parts == null ? 0 : parts.length;
        int[] result = new int[count];
        long totalWeight = 0;
        for (int i = 0; i < count; i++) totalWeight += weights == null ? 1 : weights[i];
        int used = 0;
        for (int i = 0; i < count; i++) {
            long weight = weights == null ? 1 : weights[i];
            // Division rounds each part down and the last part takes the leftover, so the parts
            // always sum to share. Weights 1,1,2 with share 40 give 10, 10, 20. No weights and
            // share 10 over three parts give 3, 3, 4.
            result[i] = i == count - 1 ? share - used : (int) (totalWeight == 0 ? 0 : share * weight / totalWeight);
            used += result[i];
        }
        return result;
    }

    public boolean isRunning() {
        return running;
    }
}
