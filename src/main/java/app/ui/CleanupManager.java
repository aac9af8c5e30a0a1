/*
 * One shared instance that walks the app cache folder depth first, deleting what it holds and
 * adding up the sizes of the files removed.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

import java.io.File;

/** Empties the app's own cache folder. */
public class CleanupManager {
    private static final CleanupManager instance = new CleanupManager();

    public static CleanupManager getInstance() {
        return instance;
    }

    /** Deletes what the cache folder holds; returns the bytes freed. */
    public long cleanup() {
        File cache = BoostApplication.getInstance().getCacheDir();
        long freed = 0;
        // The cache folder itself stays; only its contents are removed.
        File[] files = cache == null ? null : cache.listFiles();
        if (files != null) {
            for (File file : files) {
                freed += delete(file);
            }
        }
        return freed;
    }

    private static long delete(File file) {
        long freed = 0;
        // Children go first because File.delete fails on a folder that is not empty; listFiles
        // gives null for plain files.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                freed += delete(child);
            }
        }
        long size = file.isFile() ? file.length() : 0;
        // A file's size counts only if the delete worked, and folders add nothing of their own;
        // deleted files of 100 and 200 bytes give 300 even if their folder stays.
        return file.delete() ? freed + size : freed;
    }
}
