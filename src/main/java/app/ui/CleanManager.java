/*
 * Shared entry point for starting storage scans: it builds a media or junk scanner, attaches the
 * caller's listener and keeps the latest scanner of each kind so getScanner can return it later.
 * Junk scans choose their file types by a permission check and record the scan time.
 */
package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;

import java.util.List;

public class CleanManager {
    private static final String TAG = StringDecoder.decode("");
    private static volatile CleanManager instance = null;
    private Context appContext;
    private ProgressTracker junkScanner;
    private ProgressTracker fileScanner;
    private FileType[] junkTypes = new FileType[]{
            FileType.APK_FILE, FileType.APP_CACHE, FileType.APP_MEM,
            FileType.UNINSTALLED_APP, FileType.APP_TRASH_FILE, FileType.AD_FILE
    };
    private FileType[] cacheTypes = new FileType[]{FileType.APP_CACHE, FileType.APP_MEM};
    private FileType[] mediaTypes = new FileType[]{
            FileType.IMAGE_FILE, FileType.VIDEO_FILE, FileType.LARGE_FILE
    };

    private CleanManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Built lazily from the application instance on the first call; every call takes the class
     * lock.
     */
    public static CleanManager getInstance() {
        synchronized (CleanManager.class) {
            if (instance == null) {
                instance = new CleanManager(BoostApplication.getInstance());
            }
        }
        return instance;
    }

    /**
     * Returns early when no start time is stored, or when at most 86400000 ms, one day, have
     * passed since it.
     */
    public void checkScanInterval() {
        long last = SettingsUtils.getStartTime(appContext);
        if (last <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - last <= 86400000) {
            return;
        }
        long delta = now - SettingsUtils.getLastCheckTime(appContext);
    }

    /**
     * Returns the most recently started scanner of that kind, or null if none has started yet.
     */
    public ProgressTracker getScanner(boolean isMedia) {
        return isMedia ? fileScanner : junkScanner;
    }

    public ProgressTracker startScan(DownloadListener listener, boolean isMedia, boolean deep) {
        ProgressTracker scanner;
        if (isMedia) {
            FileScanner fs = new FileScanner(appContext, mediaTypes);
            fileScanner = fs;
            scanner = fs;
        } else {
            // Without this permission only the app cache and memory types are scanned.
            if (PermissionHelper.hasPermission(appContext, StringDecoder.decode(""))) {
                scanner = new TrashCleaner(appContext, junkTypes, deep);
            } else {
                scanner = new TrashCleaner(appContext, cacheTypes, deep);
            }
            junkScanner = scanner;
            // Only junk scans started here record the scan time; media and trash scans do not.
            SettingsUtils.setScanTime(BoostApplication.getInstance(), System.currentTimeMillis());
        }
        scanner.addItem(listener);
        return scanner;
    }

    /**
     * Replaces the junk scanner with a deep scan limited to app trash files.
     */
    public ProgressTracker startTrashScan(DownloadListener listener) {
        FileType[] fileTypes = new FileType[]{FileType.APP_TRASH_FILE};
        ProgressTracker scanner = new TrashCleaner(appContext, fileTypes, true);
        junkScanner = scanner;
        scanner.addItem(listener);
        return scanner;
    }

    /**
     * Searches the storage roots for leftovers of the given package, using a new scanner on each
     * call.
     */
    public List<LeftoverResult> searchFiles(String packageName) {
        UninstalledAppScanner scanner = new UninstalledAppScanner(appContext, packageName,
                FileUtils2.getStorageRoots(appContext));
        return scanner.findLeftovers();
    }
}
