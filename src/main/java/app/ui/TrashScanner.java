/*
 * Scans the package-named folders under each parent (Android/data by default) of every storage
 * root and sorts them by whether the package is installed. Folders of missing packages become
 * UNINSTALLED_APP items. For installed packages other than this app, known log and temp subfolders
 * become APP_TRASH_FILE items. Each folder advances progress within the caller's share, and each
 * wanted type gets one total through onItemResult at the end.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the per-app folders under Android/data of each storage root: folders of apps no longer installed
 * are leftovers (UNINSTALLED_APP); log and temp folders of installed apps are app trash (APP_TRASH_FILE).
 */
public class TrashScanner extends BaseModule {

    /** Subfolders of an installed app's external files that hold only trash. */
    private static final String[] TRASH_DIRS = {"files/log", "files/logs", "files/tmp", "files/temp", "files/.tmp"};

    /**
     * Subclasses may add parents or raise minFiles; items whose count is below minFiles are
     * dropped.
     */
    protected final List<String> parents = new ArrayList<>();
    protected int minFiles = 1;

    public TrashScanner(Context context, ProgressTracker tracker) {
        super(context, tracker);
        parents.add("Android/data");
    }

    @Override
    public void scan(int share) {
        List<File> appDirs = new ArrayList<>();
        for (String root : getRoots()) {
            for (String parent : parents) {
                File[] dirs = new File(root, parent).listFiles();
                // listFiles returns null when the folder is missing or unreadable, and such a
                // folder is skipped.
                if (dirs == null) continue;
                for (File dir : dirs) {
                    if (dir.isDirectory()) appDirs.add(dir);
                }
            }
        }
        // A type for which wants returns false is neither collected nor reported.
        boolean leftovers = wants(FileType.UNINSTALLED_APP);
        boolean trash = wants(FileType.APP_TRASH_FILE);
        long leftoverSize = 0;
        long trashSize = 0;
        int total = appDirs.size();
        int done = 0;
        for (File dir : appDirs) {
            // A cancelled scan returns without reporting any totals.
            if (cancelled) return;
            String packageName = dir.getName();
            boolean installed = isInstalled(packageName);
            if (!installed && leftovers) {
                CacheItem item = newItem(FileType.UNINSTALLED_APP, packageName, dir);
                if (item.count >= minFiles) {
                    tracker.getStatistics().add(FileType.UNINSTALLED_APP, item);
                    leftoverSize += item.lastModified;
                }
            } else if (installed && trash && !packageName.equals(context.getPackageName())) {
                // Reached only for installed packages other than this app; each trash subfolder
                // that does not exist is skipped.
                for (String sub : TRASH_DIRS) {
                    File trashDir = new File(dir, sub);
                    if (!trashDir.isDirectory()) continue;
                    CacheItem item = newItem(FileType.APP_TRASH_FILE, packageName, trashDir);
                    if (item.count >= minFiles) {
                        tracker.getStatistics().add(FileType.APP_TRASH_FILE, item);
                        trashSize += item.lastModified;
                    }
                }
            }
            done++;
            tracker.updateProgress(ScanTask.computeProgress(share, done, total), dir.getAbsolutePath());
        }
        // With no folders, the loop never reports progress, so progress is set to the full share
        // here.
        if (total == 0) {
            tracker.updateProgress(share, null);
        }
        if (leftovers) tracker.onItemResult(FileType.UNINSTALLED_APP, leftoverSize);
        if (trash) tracker.onItemResult(FileType.APP_TRASH_FILE, trashSize);
    }
}
