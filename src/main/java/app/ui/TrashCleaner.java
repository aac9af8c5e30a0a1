/*
 * Scans for junk with ScanTask scanners and deletes the items the caller picks. Adding the first
 * listener starts a background run. createCleaners builds scanners for the requested file types
 * and splits 100 percent of progress among them, and startCleaning runs them on threads chosen by
 * AppConstants.CLEAN_MODE. isBusy and cancel share the cleaners list and the cancelled flag. clean
 * removes chosen items from the stored result and deletes them on a named thread.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.app.booster.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrashCleaner extends ProgressTracker {

    private static final boolean DEBUG = true;

    private static final String threadName = StringDecoder.decode("");
    private static final String TAG5 = TrashCleaner.class.getSimpleName();

    private BucketCache cleanResult;
    private int itemCount;
    private List<ScanTask> cleaners;
    /**
     * Copy-on-write, so listeners can be added or removed while other threads iterate the list
     * getItems returns.
     */
    private List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private boolean deleting = false;
    /**
     * weights counts how many file types each scanner serves; percents holds each scanner's share
     * of total progress.
     */
    private HashMap<ScanTask, Integer> percents = new HashMap<>(), weights = new HashMap<>();
    private boolean useBatchMode = false;

    public TrashCleaner(Context context, FileType[] fileTypes, boolean batchMode) {
        super(context, fileTypes);

        if (fileTypes == null || fileTypes.length == 0) {
            if (DEBUG) Log.e(TAG5, StringDecoder.decode(""));
        }
        useBatchMode = batchMode;
    }

    /**
     * Returns the number of handled types, not the number of scanners, since the shared trash
     * scanner adds one per type it covers. Uninstalled-app, trash-file and APK types are skipped
     * when getPackageNames yields no files.
     */
    private int createCleaners() {
        boolean hasInstalledPackages = FileUtils2.hasFiles(super.getPackageNames());
        int total = 0;
        cleaners = new ArrayList<>();
        ScanTask scanner;
        // Uninstalled apps and app trash files share one scanner whose weight counts both types
        BaseModule trashScanner = null;
        for (FileType type : items) {
            if (type == FileType.APP_CACHE) {
                scanner = new AppCacheScanner(context, this);
                cleaners.add(scanner);
                weights.put(scanner, 1);
            } else if (type == FileType.APP_MEM) {
                scanner = new MemScanner(context, this);
                cleaners.add(scanner);
                weights.put(scanner, 1);
            } else if (type == FileType.UNINSTALLED_APP || type == FileType.APP_TRASH_FILE) {
                if (!hasInstalledPackages) continue;
                // The first of these two types creates the scanner; the second only raises its
                // weight to 2.
                if (trashScanner == null) {
                    if (useBatchMode)
                        trashScanner = new BatchTrashScanner(context, this, 1);
                    else
                        trashScanner = new TrashScanner(context, this);
                    cleaners.add(trashScanner);
                    weights.put(trashScanner, 1);
                } else {
                    int count = weights.get(trashScanner);
                    weights.put(trashScanner, count + 1);
                }
            } else if (type == FileType.APK_FILE) {
                if (!hasInstalledPackages) continue;
                scanner = new ApkScanner(context, this);
                cleaners.add(scanner);
                weights.put(scanner, 1);
            } else if (type == FileType.AD_FILE) {
                scanner = new AdFileScanner(context, this);
                cleaners.add(scanner);
                weights.put(scanner, 1);
            } else {
                continue;
            }
            total++;
        }
        // Example: APP_CACHE, UNINSTALLED_APP, APP_TRASH_FILE and AD_FILE give total 4, perPercent
        // 25 and weights 1, 2, 1. The scanners then get 25, 50 and 100 minus 75, which is 25.
        // Three single scanners get 33, 33 and 34, because the last one takes the remainder.
        int perPercent = total > 0 ? 100 / total : 0;
        int count = cleaners.size();
        int step = 0;
        // Split 100 percent by weight; the last scanner takes the remainder
        for (int i = 0; i < count; i++) {
            scanner = cleaners.get(i);
            if (i < count - 1) {
                int weight = weights.get(scanner);
                int percent = perPercent * weight;
                percents.put(scanner, percent);
                step += percent;
            } else {
                percents.put(scanner, 100 - step);
            }
        }
        return total;
    }

    public static void doClean(TrashCleaner cleaner, TransferListener listener, List<CacheItem> items) {
        cleaner.cleanItems(listener, items);
    }

    /**
     * Below API 26, one clearAppCache call covers all APP_CACHE items. From API 26, each item's
     * directory is built under every storage path and deleted only if it exists as a directory.
     */
    private void cleanItems(TransferListener listener, List<CacheItem> items) {
        List<String> userIds = StorageUtils.getStoragePaths(context);
        boolean cacheCleared = false;
        for (CacheItem item : items) {
            if (item.type == FileType.APP_CACHE) {
                if (Build.VERSION.SDK_INT < 26) {
                    if (!cacheCleared) {
                        AppCacheScanner.clearAppCache(context);
                        cacheCleared = true;
                    }
                } else {
                    for (String userId : userIds) {
                        String path = userId + StringDecoder.decode("") + item.name + StringDecoder.decode("");
                        File file = new File(path);
                        if (!file.exists() || !file.isDirectory()) continue;
                        PackageHelper.deleteRecursively(file);
                    }
                }
            } else {
                item.clean();
            }
        }
    }

    /**
     * With CLEAN_MODE 1, BaseModule and MemScanner scanners run in sequence on one thread and the
     * rest on another. Otherwise each scanner but the last gets its own thread, and the last runs
     * on the caller, itself a thread started by addItem.
     */
    private void startCleaning() {
        finish();
        itemCount = createCleaners();
        if (itemCount > 0) {
            int len = cleaners.size();
            List<ScanTask> batchScans = new ArrayList<>();
            List<ScanTask> externalScans = new ArrayList<>();
            for (int i = 0; i < len; i++) {
                ScanTask cleaner = cleaners.get(i);
                if (AppConstants.CLEAN_MODE == 1) {
                    if (!(cleaner instanceof BaseModule) && !(cleaner instanceof MemScanner))
                        batchScans.add(cleaner);
                    else
                        externalScans.add(cleaner);
                } else if (i < len - 1) {
                    new Thread(() -> cleanOne(cleaner)).start();
                } else {
                    cleaner.runScan(percents.get(cleaner));
                }
            }
            if (AppConstants.CLEAN_MODE == 1) {
                new Thread(() -> cleanList(batchScans)).start();
                new Thread(() -> cleanOtherList(externalScans)).start();
            }
        }
    }

    private void cleanOne(ScanTask cleaner) {
        cleaner.runScan(percents.get(cleaner));
    }

    private void cleanList(List<ScanTask> cleaners) {
        for (ScanTask cleaner : cleaners)
            cleaner.runScan(percents.get(cleaner));
    }

    private void cleanOtherList(List<ScanTask> cleaners) {
        for (ScanTask cleaner : cleaners)
            cleaner.runScan(percents.get(cleaner));
    }

    private void runCleaning() {
        startCleaning();
    }

    public void removeListener(DownloadListener listener) {
        if (listener != null && listeners != null && listeners.contains(listener))
            listeners.remove(listener);
    }

    @Override
    public List<DownloadListener> getItems() {
        return listeners;
    }

    @Override
    public int getTotalCount() {
        return itemCount;
    }

    @Override
    public BucketCache getStatistics() {
        if (null == cleanResult) {
            cleanResult = new BucketCache();
        }
        return cleanResult;
    }

    /**
     * isBusy is read before cancelled is cleared, and it reports false while cancelled is set. So
     * a listener added after cancel starts a new run, while one added during a live run just joins
     * it.
     */
    @Override
    public void addItem(DownloadListener listener) {
        boolean scanning = isBusy();
        cancelled = false;
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        if (!scanning) new Thread(() -> runCleaning()).start();
    }

    /**
     * With notify true, the inherited cancel() also runs after every task is cancelled.
     */
    public void cancel(boolean notify) {
        if (!isBusy())
            return;
        cancelled = true;
        if (cleaners != null)
            for (ScanTask task : cleaners)
                task.cancel();
        if (notify)
            cancel();
    }

    /**
     * Refused while scanning. Results are updated and memory item names are saved on the caller's
     * thread, and file deletion then runs on the threadName thread. cleanResult must exist first,
     * for example through getStatistics.
     */
    public void clean(TransferListener listener, List<CacheItem> items) {
        if (isBusy())
            return;
        if (null != listener)
            listener.onComplete();

        deleting = true;
        List<String> cleanedNames = new ArrayList<>();
        for (CacheItem item : items) {
            cleanResult.remove(item);
            if (item.type == FileType.APP_MEM)
                cleanedNames.add(item.name);
        }

        if (!cleanedNames.isEmpty()) {
            SettingsUtils.setLastCleanTime(context, System.currentTimeMillis());
            SettingsUtils.saveCleanedNames(context, cleanedNames);
        }
        deleting = false;

        new Thread(new Runnable() {
            @Override
            public void run() {
                doClean(TrashCleaner.this, listener, items);
            }
        }, threadName).start();
    }

    public boolean isCleaning() {
        return !cancelled && deleting;
    }

    /**
     * False before the first run, while cleaners is null, and false whenever cancelled is set.
     */
    public boolean isBusy() {
        if (cancelled) return false;
        if (cleaners != null) {
            for (ScanTask task : cleaners) {
                if (task.isRunning())
                    return true;
            }
        }
        return false;
    }
}
