/*
 * Keeps a path-to-metadata cache for files reported by the media store, and answers lookups by
 * package name and label. One lazily created instance holds a HashMap of FileItem3 entries built
 * by buildFileInfo from the file's length, modification time and FileOpener.getMediaMeta.
 * findFiles first searches the cache. Only when that search comes up empty does it rebuild the
 * cache with refreshIndex, which queries the media store, and then search again. An entry is
 * treated as stale only when the file's length differs from the cached size.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

/**
 * Caches file metadata for paths found through the media store.
 */
public class MediaFileIndex {

    private static final String tag = StringDecoder.decode("");
    private static MediaFileIndex instance = null;
    private static Object lock = new Object();
    /**
     * A plain HashMap keyed by absolute path, with no locking inside this class.
     */
    private HashMap<String, FileItem3> index = new HashMap<String, FileItem3>();
    /**
     * Storage roots taken once, at construction, and used both to build the excluded-folder
     * prefixes and as the roots for scanning.
     */
    private String[] scanDirs = null;

    private MediaFileIndex() {
        this.scanDirs = FileUtils2.getStorageRoots(BoostApplication.getInstance());
    }

    /**
     * Linear scan of every cached entry. An entry matches only when its package name and label
     * equal the arguments and its file still exists. Entries with a null package name never match,
     * because equals is called on the argument.
     */
    private ArrayList<String> collectMatching(final String aName, final String aSum) {
        final ArrayList<String> result = new ArrayList<String>();
        final Collection<FileItem3> collection = index.values();
        if ((collection != null) && !collection.isEmpty()) {
            for (final FileItem3 info : collection) {
                if (aName.equals(info.packageName)) {
                    if (aSum.equals(info.label)) {
                        if ((new File(info.path).exists())) {
                            result.add(info.path);
                        }
                    }
                }
            }
        }

        return result;
    }

    public static MediaFileIndex getInstance() {
        // Creation is guarded by the lock so that concurrent first calls share one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new MediaFileIndex();
            }
        }
        return instance;
    }

    /**
     * Returns null for a null path or for anything that is not an existing regular file.
     */
    private FileItem3 buildFileInfo(final String path) {
        if (path == null) {
            return null;
        }

        FileItem3 fileInfo = null;

        final File f = new File(path);
        if (f.exists() && f.isFile()) {
            fileInfo = new FileItem3();
            fileInfo.path = path;
            fileInfo.lastUpdate = f.lastModified();
            fileInfo.size = f.length();

            final FileOpener.MediaMeta meta = FileOpener.getMediaMeta(BoostApplication.getInstance(), path);
            // When no media metadata is found the entry is still cached, with state 1 and a null
            // package name, so collectMatching never returns it.
            if (meta == null) {
                fileInfo.state = 1;
            } else {
                fileInfo.packageName = meta.packageName;
                fileInfo.appName = meta.appName;
                fileInfo.versionCode = meta.versionCode;
                fileInfo.label = meta.label;
            }
        }

        return fileInfo;
    }

    private void cacheInfo(final FileItem3 info) {
        if ((info != null) && (info.path != null)) {
            index.put(info.path, info);
        }
    }

    /**
     * Brings the cache into line with the current media store results. The pruning pass runs only
     * when that query returns at least one path, so an empty result leaves the cache untouched.
     */
    private void refreshIndex() {
        System.currentTimeMillis();

        final ArrayList<String> mediaFilePaths = queryMediaPaths();
        if ((mediaFilePaths != null) && !mediaFilePaths.isEmpty()) {
            FileItem3 tmp = null;

            for (final String path : mediaFilePaths) {
                tmp = index.get(path);
                if (tmp != null) {
                    final File f = new File(path);
                    // An equal length counts as unchanged and the cached entry is kept;
                    // lastModified is stored but never compared.
                    if (tmp.size == f.length()) {
                    } else {
                        tmp = buildFileInfo(path);
                        if (tmp != null) {
                            cacheInfo(tmp);
                        } else {
                            // The file changed and can no longer be described, so its old entry is
                            // dropped.
                            index.remove(path);
                        }
                    }
                } else {
                    tmp = buildFileInfo(path);
                    if (tmp != null) {
                        cacheInfo(tmp);
                    }
                }
            }

            // Second pass over paths cached earlier but absent from this query. They are kept
            // while the file exists at the same length, rebuilt when the length changed, and
            // dropped otherwise.
            final Set<String> filePaths = index.keySet();
            final ArrayList<String> outDates = new ArrayList<String>();
            for (final String path : filePaths) {
                if (mediaFilePaths.contains(path)) {
                } else {
                    final File f = new File(path);
                    if (f.exists()) {
                        tmp = index.get(path);
                        if (tmp.size == f.length()) {
                            continue;
                        }

                        tmp = buildFileInfo(path);
                        if (tmp != null) {
                            // Putting an existing key does not change the map's structure, so the
                            // keySet iteration can continue.
                            cacheInfo(tmp);
                            continue;
                        }
                    }
                    outDates.add(path);
                }
            }

            // Removals are collected and applied after the loop, because removing from the map
            // while iterating its keySet would throw ConcurrentModificationException.
            if (!outDates.isEmpty()) {
                for (final String path : outDates) {
                    index.remove(path);
                }
            }
        }

    }

    @SuppressLint("NewApi")
    private ArrayList<String> queryMediaPaths() {
        final ArrayList<String> filePaths = new ArrayList<String>();

        Cursor c = null;
        try {
            final ContentResolver cr = BoostApplication.getInstance().getContentResolver();
            // Queries the MediaStore Files collection for one column, using a decoded volume name,
            // selection and single selection argument.
            final Uri uri = MediaStore.Files.getContentUri(StringDecoder.decode(""));
            final String selection = StringDecoder.decode("");

            c = cr.query(
                    uri,
                    new String[]{StringDecoder.decode("")},
                    selection,
                    new String[]{StringDecoder.decode("")},
                    null);
            // A null cursor and an empty cursor both give an empty list.
            if (c == null) {
                return filePaths;
            }
            if (c.getCount() == 0) {
                return filePaths;
            }

            String filePath = null;
            while (c.moveToNext()) {
                filePath = c.getString(0);

                final File f = new File(filePath);
                if (!f.exists()) {
                    continue;
                }

                // skip files under excluded folders of any storage root
                boolean matched = false;
                // A path is dropped when it starts with the absolute path of any excluded child of
                // any storage root. With root R and excluded entry E, the prefix is new File(R,
                // E).getAbsolutePath().
                for (final String scanDir : scanDirs) {
                    for (final String childPath : FileScanTask.EXCLUDED_DIRS) {
                        if (filePath.startsWith(new File(scanDir, childPath).getAbsolutePath())) {
                            matched = true;
                            break;
                        }
                    }

                    if (matched) {
                        break;
                    }
                }

                if (!matched) {
                    filePaths.add(filePath);
                }
            }
        } catch (final Exception ex) {
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return filePaths;
    }

    private ArrayList<String> scanFileSystem() {
        final ArrayList<String> filePaths = new ArrayList<String>();

        final String[] exts = new String[]{
                StringDecoder.decode("")
        };
        for (final String rootPath : scanDirs) {
            final File root = new File(rootPath);
            if (root.exists()) {
                filePaths.addAll(FileUtils2.listFilesWithSuffix(root,
                        0,
                        20,
                        exts,
                        false));
            }
        }
        return filePaths;
    }

    /**
     * Returns the cached entry when its size still equals the file's length; otherwise it rebuilds
     * and caches a fresh entry. A file that no longer exists gives null, and its old cache entry
     * is left in place.
     */
    public FileItem3 getFileInfo(final String path) {
        if (path == null) {
            return null;
        }

        FileItem3 resultInfo = null;

        final File file = new File(path);
        if (file.exists() && file.isFile()) {
            final FileItem3 info = index.get(path);
            if ((info != null) && (info.size == file.length())) {
                resultInfo = info;
            } else {
                resultInfo = buildFileInfo(path);
                if (resultInfo != null) {
                    cacheInfo(resultInfo);
                }
            }
        }

        return resultInfo;
    }

    /**
     * Returns null when either argument is null. A non-empty cache hit is returned without any
     * refresh, so matching files added later are not reported while an earlier match still exists.
     */
    public ArrayList<String> findFiles(final String aName, final String asum) {
        if ((aName == null) || (asum == null)) {
            return null;
        }

        final ArrayList<String> filePaths = collectMatching(aName, asum);
        if (!filePaths.isEmpty()) {
            return filePaths;
        }

        refreshIndex();

        return collectMatching(aName, asum);
    }

}
