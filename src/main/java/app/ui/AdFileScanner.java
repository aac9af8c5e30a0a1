/*
 * Scans external storage for ad-related paths listed in a database table. Each AdRecord's relative
 * path is resolved under the external storage root. Every existing, non-empty entry becomes a
 * CacheItem, which is added to the shared BucketCache under FileType.AD_FILE. Progress goes to the
 * ProgressTracker after every record, found or not, and the byte total of all found entries is
 * reported once at the end through onItemResult. The callback's getStatistics supplies the cache
 * that the scan writes into.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import com.app.booster.db.AppDatabase;

import java.io.File;
import java.util.List;

public class AdFileScanner extends ScanTask {
    private static final String TAG = "yj";
    /**
     * Computed once at class load and ends with a separator, so a record path such as ads/x
     * becomes the storage root, a separator, then ads/x.
     */
    private static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    private CleanAdDao dao;
    private BucketCache repository;
    private ProgressTracker callback;
    public AdFileScanner(Context context, ProgressTracker callback) {
        super(context, callback);
        this.callback = callback;
        // The DAO and the cache are fetched once per scanner; scan reads records from the first
        // and adds entries to the second.
        dao = AppDatabase.getInstance().getFirstDao();
        repository = callback.getStatistics();
    }

    /**
     * For a directory, locked is true, count is the number of direct children and lastModified
     * holds the recursive byte total. For a file, count is 1 and lastModified is its length. The
     * record's name goes into externalPath.
     */
    private CacheItem buildFileInfo(File file, String adName) {
        CacheItem fi = new CacheItem();
        fi.type = FileType.AD_FILE;
        fi.externalPath = adName;

        fi.path = file.getAbsolutePath();

        // The assignment both stores whether the path is a directory in locked and chooses the
        // branch.
        if (fi.locked = file.isDirectory()) {
            // When list() returns null the count becomes 1, not 0.
            fi.count = file.list() == null ? 1 : file.list().length;
            fi.lastModified = sumFileSizes(file.listFiles());
        } else {
            fi.count = 1;
            fi.lastModified = file.length();
        }
        fi.visibleInList = true;
        return fi;
    }

    /**
     * Recursively totals file lengths beneath the given entries, and a null array from listFiles
     * contributes 0. Example: a folder with files of 100 and 50 bytes plus a subfolder holding a
     * 25-byte file yields 175.
     */
    private long sumFileSizes(File[] fileArr) {
        if (fileArr == null) {
            return 0;
        }
        long fileSize = 0;
        for (File file : fileArr) {
            if (file.isDirectory()) {
                fileSize += sumFileSizes(file.listFiles());
            } else {
                fileSize += file.length();
            }
        }
        return fileSize;
    }

    @Override
    public void scan(int level) {
        // Every stored record is checked on each call; an empty table gives no progress updates
        // and a reported size of 0.
        List<AdRecord> config = dao.queryAll();
        int total = config.size();
        int done = 0;
        int size = 0;
        for (AdRecord ad : config) {
            String path = ad.getPath();
            String adName = ad.getName();
            String absPath = EXTERNAL_ROOT + path;
            File file = new File(absPath);
            // Only paths that exist and report a non-zero length are recorded.
            if (file.exists() && file.length() > 0) {
                CacheItem fi = buildFileInfo(file, adName);
                // 添加数据
                repository.add(FileType.AD_FILE, fi);
                size += fi.lastModified;

            }

            done++;
            // Progress is derived from the scan level and the records handled so far, for example
            // done 3 of total 12. It is reported with the record's name even when nothing was
            // found.
            int percent = ScanTask.computeProgress(level, done, total);
            callback.updateProgress(percent, adName);

        }

        // Sent once after the loop with the total of all found entries.
        callback.onItemResult(FileType.AD_FILE, size);


    }
}
