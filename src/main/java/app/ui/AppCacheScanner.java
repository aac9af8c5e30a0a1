/*
 * Walks every installed package and, on each storage root, records any existing
 * Android/data/<package>/cache folder as an APP_CACHE item in the tracker's statistics, reporting
 * progress once per package. A static helper asks the package manager to free storage through a
 * reflected call, and clears only this app's own cache folders when that call cannot be made.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/** Finds the external cache folder (Android/data/PACKAGE/cache) of each installed app (APP_CACHE). */
public class AppCacheScanner extends BaseModule {

    public AppCacheScanner(Context context, ProgressTracker tracker) {
        super(context, tracker);
    }

    @Override
    public void scan(int share) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        String[] roots = getRoots();
        long totalSize = 0;
        int total = packages.size();
        int done = 0;
        for (PackageInfo info : packages) {
            // Cancellation is checked once per package, so a cancelled scan returns without ever
            // calling onItemResult.
            if (cancelled) return;
            for (String root : roots) {
                File cache = new File(root, "Android/data/" + info.packageName + "/cache");
                if (!cache.isDirectory()) continue;
                CacheItem item = newItem(FileType.APP_CACHE, info.packageName, cache);
                tracker.getStatistics().add(FileType.APP_CACHE, item);
                totalSize += item.lastModified;
            }
            // Progress counts packages, not folders: with 200 packages, the 50th reports
            // computeProgress(share, 50, 200).
            done++;
            tracker.updateProgress(ScanTask.computeProgress(share, done, total), info.packageName);
        }
        tracker.onItemResult(FileType.APP_CACHE, totalSize);
    }

    /** Asks the system to trim all app caches (before Android O); falls back to this app's own caches. */
    public static void clearAppCache(Context context) {
        PackageManager pm = context.getPackageManager();
        // Any exception, from the class lookup, the method lookup or the invoke, falls through to
        // the local clearing below.
        try {
            Class<?> observer = Class.forName("android.content.pm.IPackageDataObserver");
            Method method = pm.getClass().getMethod("freeStorageAndNotify", long.class, observer);
            method.invoke(pm, Long.MAX_VALUE, null);
            return;
        } catch (Exception e) {
            // not available: clear what this app may clear
        }
        FileUtils2.deleteAll(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileUtils2.deleteAll(external);
        }
    }
}
