/*
 * Runs one scanner for IMAGE_FILE and one for LARGE_FILE on a new thread, started when a new
 * listener is added. Each scanner gets a percentage share of the progress. Listeners sit in a
 * copy-on-write list so they can be read during a scan. Results collect in one BucketCache that is
 * created on first use.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media scan CleanManager starts: images (ImageFileLoader) and large files (LargeFileScanner), run one after
 * the other on a worker thread, each with an equal share of the progress. Other types have no scanner here.
 */
public class FileScanner extends ProgressTracker {

    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ScanTask> scanners = new ArrayList<>();
    private BucketCache result;

    public FileScanner(Context context, FileType[] types) {
        super(context, types);
    }

    private void createScanners() {
        scanners.clear();
        for (FileType type : items) {
            if (type == FileType.IMAGE_FILE) {
                scanners.add(new ImageFileLoader(context, this));
            } else if (type == FileType.LARGE_FILE) {
                scanners.add(new LargeFileScanner(context, this));
            }
        }
    }

    private void runScanners() {
        synchronized (scanners) {
            // The lock stops two runs from rebuilding the scanner list at the same time; finish
            // runs before the scanners are made again.
            finish();
            createScanners();
            int count = scanners.size();
            for (int i = 0; i < count; i++) {
                // A cancel is checked only between scanners, so the scanner already running
                // completes its pass.
                if (cancelled) return;
                // The shares add up to 100, with the last scanner taking the remainder. With 3
                // scanners, 100 / 3 = 33, so the shares are 33, 33 and 100 - 66 = 34.
                int share = i < count - 1 ? 100 / count : 100 - (100 / count) * (count - 1);
                scanners.get(i).runScan(share);
            }
        }
    }

    @Override
    public List<DownloadListener> getItems() {
        return listeners;
    }

    @Override
    public int getTotalCount() {
        // The number of scanners built for the current run, zero before the first run.
        return scanners.size();
    }

    @Override
    public synchronized BucketCache getStatistics() {
        // synchronized so two threads cannot each create their own cache.
        if (result == null) {
            result = new BucketCache();
        }
        return result;
    }

    @Override
    public void addItem(DownloadListener listener) {
        // Each add clears an earlier cancel. A listener already in the list is not added again and
        // starts no new scan.
        cancelled = false;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        new Thread(new Runnable() {
            @Override
            public void run() {
                runScanners();
            }
        }).start();
    }
}
