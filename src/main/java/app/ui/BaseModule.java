/*
 * Scanner base on ScanTask that reads its storage roots and wanted junk types from the shared
 * ProgressTracker and checks whether a package is installed. It turns a file or folder into a
 * CacheItem by walking it recursively for its file count and byte total.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/** Base of the scanners that walk the per-app folders (Android/data ...) of each storage root. */
public abstract class BaseModule extends ScanTask {

    public BaseModule(Context context, ProgressTracker tracker) {
        super(context, tracker);
    }

    /** The storage roots to scan. */
    protected String[] getRoots() {
        // tracker.getPackageNames serves as the root list; null becomes an empty array so callers
        // can loop without a check.
        String[] roots = tracker.getPackageNames();
        return roots == null ? new String[0] : roots;
    }

    /** True when the scan was asked for this type of junk. */
    protected boolean wants(FileType type) {
        for (FileType item : tracker.items) {
            if (item == type) return true;
        }
        return false;
    }

    protected boolean isInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A junk entry for file: its total size (in lastModified, as the clean list reads it) and file count. */
    protected static CacheItem newItem(FileType type, String name, File file) {
        CacheItem item = new CacheItem();
        item.type = type;
        item.name = name;
        item.path = file.getAbsolutePath();
        item.externalPath = item.path;
        item.locked = file.isDirectory();
        long[] countAndSize = countAndSize(file);
        item.count = (int) countAndSize[0];
        item.lastModified = countAndSize[1];
        item.size = countAndSize[1];
        return item;
    }

    /** Number of files and their total bytes under file. */
    protected static long[] countAndSize(File file) {
        // A folder holding files of 10 and 20 bytes gives {2, 30}.
        long[] result = new long[2];
        if (file.isFile()) {
            result[0] = 1;
            result[1] = file.length();
            return result;
        }
        // listFiles gives null for a folder that cannot be read, or for a path that is neither
        // file nor folder, and such a path counts as zero.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                long[] sub = countAndSize(child);
                result[0] += sub[0];
                result[1] += sub[1];
            }
        }
        return result;
    }
}
