/*
 * getStoragePaths works out each mounted volume's root from the app's own external files folders.
 * getCacheSize and getDataSize share appSize, which tries queryStats first. When that gives null,
 * appSize walks Android/data/<package>, or its cache folder, under every root from getStoragePaths
 * and adds up file lengths with sizeOf.
 */
package com.app.booster.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage facts: the roots of the mounted shared storages, and an app's cache and data sizes (from the
 * system's storage stats on Android 8+, else from its folders on shared storage).
 */
public class StorageUtils {

    /** Root paths of the shared storages that are mounted: the primary one, then removable ones. */
    public static List<String> getStoragePaths(Context context) {
        List<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            // Starts at 1 because entry 0 is on the primary storage, which is already added.
            for (int i = 1; i < dirs.length; i++) {
                // A null entry, for a volume that is not available, becomes an empty string whose
                // indexOf is -1, so it is skipped.
                String path = dirs[i] == null ? "" : dirs[i].getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                // For example, /storage/XXXX-XXXX/Android/data/pkg/files gives the root
                // /storage/XXXX-XXXX, and a root already in the list is not added twice.
                if (index > 0 && !paths.contains(path.substring(0, index))) {
                    paths.add(path.substring(0, index));
                }
            }
        }
        return paths;
    }

    public static long getCacheSize(Context context, String packageName) {
        return appSize(context, packageName, true);
    }

    public static long getDataSize(Context context, String packageName) {
        return appSize(context, packageName, false);
    }

    private static long appSize(Context context, String packageName, boolean cacheOnly) {
        StorageStats stats = queryStats(context, packageName);
        if (stats != null) {
            return cacheOnly ? stats.getCacheBytes() : stats.getDataBytes();
        }
        long size = 0L;
        // In the fallback, the data figure sums the whole package folder, so it includes the cache
        // folder as well.
        String folder = "Android/data/" + packageName + (cacheOnly ? "/cache" : "");
        for (String root : getStoragePaths(context)) {
            size += sizeOf(new File(root, folder));
        }
        return size;
    }

    private static StorageStats queryStats(Context context, String packageName) {
        // There is no StorageStatsManager below Android 8, so the caller walks folders instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        try {
            StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return manager.queryStatsForPackage(info.storageUuid, packageName, Process.myUserHandle());
        } catch (Exception e) {
            return null;
        }
    }

    private static long sizeOf(File file) {
        // A missing path is neither a file nor listable, so it counts as 0, and so does a folder
        // that cannot be listed.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
