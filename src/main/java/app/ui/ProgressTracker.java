/*
 * Collects the scanners' reports under the tracker's own lock. onItemResult stores each file
 * type's size in a map and compares the map's size with getTotalCount to tell when the scan is
 * done. Progress and results are fanned out to whatever getItems returns. Once cancelled is set,
 * no progress or results reach the listeners. finish clears the map and must run before a new
 * scan.
 */
package app.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the file scans CleanManager starts (TrashCleaner, FileScanner): the file types to scan and the
 * storage roots they walk. Its scanners report here; the reports go on to the listeners: a moved progress as
 * onFailure(path, progress, bytes found so far), a finished file type as onProgress(type, size), and
 * onFinish once every scanned type has reported.
 */
public abstract class ProgressTracker {
    protected final Context context;
    protected final FileType[] items;
    /**
     * Volatile so a flag set on one thread is seen by scanner threads without locking.
     */
    protected volatile boolean cancelled;
    private final String[] roots;
    /**
     * One entry per file type. A type that reports twice overwrites its entry, so it still counts
     * once toward completion.
     */
    private final Map<FileType, Long> sizes = new HashMap<>();

    public ProgressTracker(Context context, FileType[] items) {
        this.context = context;
        // A null type list becomes empty instead of failing later.
        this.items = items == null ? new FileType[0] : items;
        // The storage roots are read once, when the tracker is made, and are not refreshed by
        // later runs.
        this.roots = FileUtils2.getStorageRoots(context);
    }

    /** The listeners of the scan. */
    public abstract List<DownloadListener> getItems();

    /** How many file types the scan reports. */
    public abstract int getTotalCount();

    /** The junk found so far. */
    public abstract BucketCache getStatistics();

    /** Adds a listener and starts the scan. */
    public abstract void addItem(DownloadListener listener);

    /** The storage roots the scanners walk. */
    public String[] getPackageNames() {
        return roots;
    }

    /** Clears what an earlier run reported, before a new run. */
    public synchronized void finish() {
        // Without this, sizes left from an earlier run would count toward completion and could end
        // the next run early.
        sizes.clear();
    }

    /** Tells the listeners the scan stopped. */
    public void cancel() {
        for (DownloadListener listener : getItems()) {
            listener.onScanStop();
        }
    }

    /** A scanner moved on to path (null between steps); progress is its percent, or a negative error code. */
    public void updateProgress(int progress, String path) {
        if (cancelled) {
            return;
        }
        // Reads the bytes found so far once and gives every listener the same figure.
        long found = getStatistics().getTotalBytes();
        for (DownloadListener listener : getItems()) {
            listener.onFailure(path, progress, found);
        }
    }

    /** Keeps the size found for a file type. */
    public synchronized void save(FileType type, long size) {
        sizes.put(type, size);
    }

    /** A file type is scanned: keeps its size, tells the listeners, and finishes when all types are in. */
    public void onItemResult(FileType type, long size) {
        boolean done;
        synchronized (this) {
            save(type, size);
            // Saving and counting happen under one lock, so two scanners that finish together
            // cannot both miss the last count. With three types the third distinct report makes
            // done true, and a getTotalCount of 0 makes the first report finish the scan.
            done = sizes.size() >= getTotalCount();
        }
        // A cancelled scan still records its result but tells no one, and it never sends onFinish.
        if (cancelled) {
            return;
        }
        for (DownloadListener listener : getItems()) {
            listener.onProgress(type, size);
        }
        if (done) {
            // onFinish comes after this type's own onProgress, so listeners see the last size
            // before the end.
            for (DownloadListener listener : getItems()) {
                listener.onFinish();
            }
        }
    }

}
