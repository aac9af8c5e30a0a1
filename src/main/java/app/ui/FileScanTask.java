/*
 * Finds one category of removable files under the storage roots supplied by the progress tracker
 * and reports them as CacheItem entries with a running byte total for that category. The
 * constructor picks the category, seeds its total at zero, and sets up either a file filter chain,
 * an empty-folder filter, or thumbnail mode. execute runs scanAll, which collects thumbnail
 * folders directly and then runs one MediaStore query pass for each category in scanTypes. Each
 * row that passes the existence and exclusion checks goes to a build method, which adds its size
 * to sizeByType and, unless a stop was requested, hands the item to the collector. Progress is
 * split into slots per category and per row and sent to the tracker, and onItemResult reports each
 * category's total.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FileScanTask extends ScanTask {
    private static final int MODE_FLAG = 1;
    private static final int SKIP_LIMIT = 1000003;
    private static final int SKIP_LIMIT_ALT = 1000003;
    public static final int SCAN_ROOT_LIMIT = 1000000;
    public static final String APK_SELECTION;
    /**
     * Inclusive threshold for LargeFileFilter: 10485760 is 10 × 1024 × 1024 bytes.
     */
    public static final long LARGE_FILE_MIN_SIZE = 10485760;
    public static final String VOLUME_NAME;
    private static final String UNUSED_STRING;
    public static final String[] EXCLUDED_DIRS;
    private static final String[] UNUSED_STRINGS;
    private static final String[] TEMP_EXCLUDES;
    private static final String[] EMPTY_FOLDER_EXCLUDES;
    private static final String[] THUMBNAIL_DIRS;
    /**
     * Storage root paths taken from the tracker. Every exclusion list is resolved against each
     * root through new File(root, dir).
     */
    private final String[] roots;
    /**
     * Head of the filters applied to files in the directory walk. It is null in empty-folder and
     * thumbnail modes.
     */
    private final FilterNode filterChain;
    /**
     * Applied to directories in the walk, and set only in EMPTY_FOLDER mode.
     */
    private FilterNode emptyFolderFilter;
    /**
     * Lowercased external storage path, or null when the storage state check in the constructor
     * fails.
     */
    private final String externalStoragePath;
    /**
     * Categories that the MediaStore pass visits, in order. It holds the constructor's type, or
     * nothing in thumbnail mode.
     */
    private final ArrayList<FileType> scanTypes = new ArrayList<>();
    /**
     * Running byte total per category. Build methods read the current value and then add to it, so
     * an entry must exist before any item of that type is built.
     */
    private final Map<FileType, Long> sizeByType = new HashMap<>();
    /**
     * Depth of the entry scanTree is visiting, shared with EmptyFolderFilter, which matches only
     * at depth 1.
     */
    private int depth;
    /**
     * Non-null only in thumbnail mode, where it makes scanAll run scanThumbnails.
     */
    private FileType thumbnailType = null;
    /**
     * Root being walked by scanDirectories. ApkFileFilter, TempFileFilter and EmptyFolderFilter
     * resolve their exclusions against it.
     */
    private String currentRoot;
    private final String[] extensions = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode("")};

    static {
        UNUSED_STRINGS = new String[]{StringDecoder.decode("")
                , StringDecoder.decode("")
        };
        EXCLUDED_DIRS = new String[]{StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
        };
        TEMP_EXCLUDES = new String[]{
                StringDecoder.decode("")
        };
        EMPTY_FOLDER_EXCLUDES = new String[]{
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode("")
        };
        THUMBNAIL_DIRS = new String[]{StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
                , StringDecoder.decode("")
        };
        APK_SELECTION = StringDecoder.decode("");
        UNUSED_STRING = StringDecoder.decode("");
        VOLUME_NAME = StringDecoder.decode("");
    }

    public FileScanTask(Context context, ProgressTracker progressTracker, FileType fileType) {
        super(context, progressTracker);
        this.roots = progressTracker.getPackageNames();
        // Rejects a null or empty root list up front, so every later pass can loop over roots
        // without a null check.
        if (this.roots == null || this.roots.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        ArrayList arrayList = new ArrayList();
        // The zero seed lets the build methods' sizes.get(type) + size add without unboxing a
        // null. It also means onItemResult reports 0 when nothing is found.
        this.sizeByType.put(fileType, 0L);
        this.scanTypes.add(fileType);
        FilterNode filterNode3 = null;
        if (fileType == FileType.EMPTY_FOLDER) {
            this.emptyFolderFilter = new EmptyFolderFilter();
        } else if (fileType == FileType.THUMBNAIL) {
            this.thumbnailType = fileType;
            // Removing the type leaves scanTypes empty, so scanByMediaStore runs no pass.
            // scanThumbnails alone handles this mode, and the zero seed stays in sizeByType for
            // addThumbnailItem.
            this.scanTypes.remove(fileType);
        } else if (fileType == FileType.APK_FILE) {
            arrayList.add(new ApkFileFilter());
        } else if (fileType == FileType.TEMP_FILE) {
            arrayList.add(new TempFileFilter());
        } else if (fileType == FileType.LOG_FILE) {
            arrayList.add(new LogFileFilter());
        } else if (fileType == FileType.LARGE_FILE) {
            // The large-file filter is kept out of the list and joined separately below.
            filterNode3 = new LargeFileFilter();
        }
        FilterNode filterNode = null;
        // The first list filter becomes the head and any later ones become its children. With one
        // constructor type, the list holds at most one filter.
        if (!arrayList.isEmpty()) {
            filterNode = (FilterNode) arrayList.get(0);
            for (int i = 1; i < arrayList.size(); ++i) {
                filterNode.addChild((FilterNode) arrayList.get(i));
            }
        }
        // the first listed filter heads the chain; a standalone filter becomes its parent
        if (filterNode3 != null) {
            if (filterNode != null) {
                filterNode.setParent(filterNode3);
                filterNode3 = filterNode;
            }
        } else {
            filterNode3 = filterNode;
        }
        // Worked cases: APK_FILE gives a list of [ApkFileFilter] and no standalone filter, so the
        // chain is that filter. LARGE_FILE gives an empty list, so the chain is the
        // LargeFileFilter alone. EMPTY_FOLDER and THUMBNAIL leave the chain null.
        this.filterChain = filterNode3;
        // The path is lowercased so it can be compared with lowercased paths. It stays null unless
        // the storage state equals the decoded value.
        if (StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
            this.externalStoragePath = (Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("")).toLowerCase();
        } else {
            this.externalStoragePath = null;
        }
    }

    /**
     * Queries MediaStore file rows for the APK pass. For each path that still exists and lies
     * outside every root's EXCLUDED_DIRS prefixes, it builds an APK item. n is this pass's
     * progress base.
     */
    @SuppressLint("NewApi")
    private void scanApkFiles(int n) {
        Cursor cursor = null;
        try {
            cursor = BoostApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri(VOLUME_NAME), new String[]{StringDecoder.decode("")}, APK_SELECTION, new String[]{StringDecoder.decode("")}, null);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            // With no rows, the base is still reported so progress moves past this pass.
            if (count == 0) {
                tracker.updateProgress(n, null);
                return;
            }
            int i = 0;
            while (cursor.moveToNext()) {
                // The stop flag is checked before each row. Breaking out still reaches finally,
                // which closes the cursor.
                if (stopRequested) {
                    break;
                }
                String apkPath = cursor.getString(0);
                // Progress is sent before the existence check, so missing and excluded rows still
                // advance it. For example, with 4 rows, i runs 0 to 3 whatever the rows hold.
                int j = scaleProgress(n, i, count);
                tracker.updateProgress(j, apkPath);
                i += 1;
                File file = new File(apkPath);
                if (file.exists()) {
                    boolean bSkip = false;
                    // Each root is joined with each excluded directory and tested as a path
                    // prefix, and the first hit ends both loops. Because it is a prefix test,
                    // files in subfolders of an excluded directory are skipped too.
                    for (String root : this.roots) {
                        for (String dir : EXCLUDED_DIRS) {
                            if (apkPath.startsWith((new File(root, dir)).getAbsolutePath())) {
                                bSkip = true;
                                break;
                            }
                        }
                        if (bSkip) {
                            break;
                        }
                    }
                    if (!bSkip) {
                        // buildApkItem returns null when the media index has no entry for the
                        // path, and that row then adds nothing.
                        this.buildApkItem(file, apkPath);
                    }
                }
            }
        } catch (Exception ignored) {
            // a failed query or row ends this pass quietly
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries folder rows, using the format code in the comment below. For each existing directory
     * with no entries, it builds an empty-folder item unless the path equals an excluded folder
     * under some root.
     */
    @SuppressLint("NewApi")
    private void scanEmptyFolders(int progress) {
        Cursor cursor = null;
        try {
            // 12289 (0x3001) is the MTP format code of a folder
            cursor = BoostApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri(VOLUME_NAME), new String[]{StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{Integer.toString(12289)}, null);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            if (count == 0) {
                this.tracker.updateProgress(progress, null);
                return;
            }
            int row = 0;
            while (cursor.moveToNext()) {
                if (this.stopRequested) {
                    break;
                }
                String dirPath = cursor.getString(0);
                File dir = new File(dirPath);
                if (dir.exists()) {
                    String[] children = dir.list();
                    // list() returns null when the path cannot be listed as a directory, so such
                    // rows are treated as empty as well.
                    if (children == null || children.length == 0) {
                        boolean excluded = false;
                        for (String root : this.roots) {
                            for (String name : EMPTY_FOLDER_EXCLUDES) {
                                // This is an exact equality test, unlike the prefix tests in the
                                // APK and temp passes. Only the listed folders themselves are
                                // skipped, not empty folders nested inside them.
                                if (dirPath.equals((new File(root, name)).getAbsolutePath())) {
                                    excluded = true;
                                    break;
                                }
                            }
                            if (excluded) {
                                break;
                            }
                        }
                        if (!excluded) {
                            this.buildEmptyFolderItem(dirPath, dir.length());
                        }
                    }
                }
                // Progress is reported after the row is handled, including rows whose directory no
                // longer exists.
                int p = this.scaleProgress(progress, row, count);
                this.tracker.updateProgress(p, dirPath);
                ++row;
            }
        } catch (Exception ignored) {
            // a failed query or row ends this pass quietly
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries rows with three columns, read as path, size and a second size, and builds a
     * large-file item for each path that still exists. No size comparison is made here, so every
     * row the query returns is taken.
     */
    @SuppressLint("NewApi")
    private void scanLargeFiles(int base) {
        Cursor cursor = null;
        try {
            cursor = BoostApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri(VOLUME_NAME), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), null, null);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            if (count == 0) {
                this.tracker.updateProgress(base, null);
                return;
            }
            int index = 0;
            while (cursor.moveToNext()) {
                if (this.stopRequested) {
                    break;
                }
                String path = cursor.getString(0);
                long size = cursor.getLong(1);
                // Column 2 goes into the item's allocatedSize, while column 1 becomes the size
                // added to the running total.
                long totalSize = cursor.getLong(2);
                File fi = new File(path);
                if ((new File(path)).exists()) {
                    this.buildLargeItem(fi, path, size, totalSize);
                }
                int p = this.scaleProgress(base, index, count);
                this.tracker.updateProgress(p, path);
                ++index;
            }
        } catch (Exception ignored) {
            // a failed query or row ends this pass quietly
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Queries rows of path and size and builds a log item for each path that still exists. Unlike
     * the APK and temp passes, this pass applies no exclusion list.
     */
    @SuppressLint("NewApi")
    private void scanLogFiles(int base) {
        Cursor cursor = null;
        try {
            cursor = BoostApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri(VOLUME_NAME), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, APK_SELECTION, new String[]{StringDecoder.decode("")}, null);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            if (count == 0) {
                this.tracker.updateProgress(base, null);
                return;
            }
            int index = 0;
            while (cursor.moveToNext()) {
                if (this.stopRequested) {
                    break;
                }
                String path = cursor.getString(0);
                long size = cursor.getLong(1);
                if (new File(path).exists()) {
                    this.buildLogItem(path, size);
                }
                int p = this.scaleProgress(base, index, count);
                this.tracker.updateProgress(p, path);
                ++index;
            }
        } catch (Exception ignored) {
            // a failed query or row ends this pass quietly
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs one MediaStore pass per entry in scanTypes. Entry i gets the slot scaleProgress(base,
     * i, types), and that type's total is reported after its pass.
     */
    private boolean scanByMediaStore(int base) {
        boolean result = true;
        // A stop requested before the start returns without reporting any totals.
        if (this.stopRequested) {
            return result;
        } else {
            int types = this.scanTypes.size();

            for (int i = 0; i < types; ++i) {
                int scanBase = this.scaleProgress(base, i, types);
                FileType t = this.scanTypes.get(i);
                if (t == FileType.EMPTY_FOLDER) {
                    this.scanEmptyFolders(scanBase);
                } else if (t == FileType.APK_FILE) {
                    this.scanApkFiles(scanBase);
                } else if (t == FileType.TEMP_FILE) {
                    this.scanTempFiles(scanBase);
                } else if (t == FileType.LOG_FILE) {
                    this.scanLogFiles(scanBase);
                } else if (t == FileType.LARGE_FILE) {
                    this.scanLargeFiles(scanBase);
                } else {
                    // A type with no MediaStore pass only moves progress to its slot.
                    this.tracker.updateProgress(scanBase, null);
                }

                // Reported after every pass, even one cut short by a stop, with whatever total has
                // built up so far.
                this.tracker.onItemResult(t, this.sizeByType.get(t));
            }

            return result;
        }
    }

    /**
     * Queries rows of path and size and keeps only existing regular files. Files under
     * TEMP_EXCLUDES prefixes of any root are skipped, and a temp item is built for each remaining
     * file.
     */
    @SuppressLint("NewApi")
    private void scanTempFiles(int base) {
        Cursor cursor = null;
        try {
            cursor = BoostApplication.getInstance().getContentResolver().query(MediaStore.Files.getContentUri(VOLUME_NAME), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), null, null);
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            if (count == 0) {
                this.tracker.updateProgress(base, null);
                return;
            }
            int index = 0;
            while (cursor.moveToNext()) {
                if (this.stopRequested) {
                    break;
                }
                String path = cursor.getString(0);
                long size = cursor.getLong(1);
                File fi = new File(path);
                if (fi.exists() && fi.isFile()) {
                    boolean bSkip = false;
                    for (String root : this.roots) {
                        for (String dir : TEMP_EXCLUDES) {
                            if (path.startsWith((new File(root, dir)).getAbsolutePath())) {
                                bSkip = true;
                                break;
                            }
                        }
                        if (bSkip) {
                            break;
                        }
                    }
                    if (!bSkip) {
                        this.buildTempItem(path, size);
                    }
                }
                int p = this.scaleProgress(base, index, count);
                this.tracker.updateProgress(p, path);
                ++index;
            }
        } catch (Exception ignored) {
            // a failed query or row ends this pass quietly
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Walks each root's top-level entries with scanTree, giving each root a progress base from
     * splitProgress. Totals are reported once, after the last root.
     */
    private void scanDirectories(final int n) {
        if (this.stopRequested) {
            return;
        }

        int i;
        // When the roots hold no files, progress jumps to n and the seeded totals are reported as
        // they stand.
        if (!FileUtils2.hasFiles(this.roots)) {
            this.tracker.updateProgress(n, null);
            for (FileType fileType : this.scanTypes) {
                this.tracker.onItemResult(fileType, this.sizeByType.get(fileType));
            }
            return;
        } else if (this.filterChain == null && this.emptyFolderFilter == null) {
            this.reportFile(null, n);
            for (FileType fileType : this.scanTypes) {
                this.tracker.onItemResult(fileType, 0L);
            }
            return;
        } else {
            int rootCount = this.roots.length;
            if (rootCount == 0) {
                this.tracker.updateProgress(n, null);
            }

            // A null result from splitProgress makes every root start from base 0.
            int[] progressSlots = this.splitProgress(null, this.roots, n);
            for (i = 0; i < rootCount; i++) {
                final String root2 = this.roots[i];
                this.currentRoot = root2;
                File rootFile = new File(this.currentRoot);

                int rootBase = progressSlots != null ? progressSlots[i] : 0;
                String[] children = rootFile.list();
                if (children != null && children.length != 0) {
                    int j = 0;

                    for (String child : children) {
                        // Returning here on a stop skips the final onItemResult calls.
                        if (this.stopRequested) {
                            return;
                        }
                        int scaledProgress = this.scaleProgress(rootBase, j, children.length);
                        File childFile = new File(this.currentRoot, child);
                        // Depth 1 marks a direct child of the root, which is the only depth
                        // EmptyFolderFilter accepts.
                        this.scanTree(childFile, 1, scaledProgress, this.currentRoot);
                        j++;
                    }
                    // Totals are reported only once the last root is done, whether or not that
                    // root had any entries.
                    if (i == rootCount - 1) {
                        for (FileType fileType : this.scanTypes) {
                            this.tracker.onItemResult(fileType, this.sizeByType.get(fileType));
                        }
                    }

                } else {
                    this.tracker.updateProgress(rootBase, null);
                    if (i == rootCount - 1) {
                        for (FileType fileType : this.scanTypes) {
                            this.tracker.onItemResult(fileType, this.sizeByType.get(fileType));
                        }
                    }
                }
            }
        }
    }


    /**
     * Adds one item per existing thumbnail directory under each root, then the fixed subfolder of
     * the public DCIM directory, and reports the thumbnail total.
     */
    @SuppressLint("NewApi")
    private void scanThumbnails() {
        ArrayList<String> existingRoots = new ArrayList<String>();

        for (String root : this.roots) {

            for (String dir : THUMBNAIL_DIRS) {
                File thumbDir = new File(root, dir);
                if (thumbDir.exists() && thumbDir.isDirectory()) {
                    this.addThumbnailItem(thumbDir);
                    // Absolute paths are remembered so the DCIM check below does not count the
                    // same folder twice.
                    existingRoots.add(thumbDir.getAbsolutePath());
                }
            }
        }

        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File externalThumbDir = new File(dcim, StringDecoder.decode(""));
        if (externalThumbDir.exists() && externalThumbDir.isDirectory() && !existingRoots.contains(externalThumbDir.getAbsolutePath())) {
            this.addThumbnailItem(externalThumbDir);
        }

        this.tracker.onItemResult(FileType.THUMBNAIL, this.sizeByType.get(FileType.THUMBNAIL));
    }

    /**
     * Path check used with the SKIP_LIMIT depth values. It is called nowhere in this class.
     */
    private boolean isExcludedPath(int depth, String path, String root) {
        if (depth < 1000000) {
            return true;
        } else if (this.externalStoragePath != null && depth < 1000003 && path.toLowerCase().startsWith(this.externalStoragePath)) {
            return true;
        } else if (depth < 1000003) {
            return path.toLowerCase().startsWith((new File(root, StringDecoder.decode(""))).getAbsolutePath());
        } else {
            return false;
        }
    }

    /**
     * Builds a large-file item that starts unselected and hidden from the list. cacheSize goes
     * into lastModified, the field every build method sums into sizeByType as the byte size, and
     * fullSize goes into allocatedSize.
     */
    private CacheItem buildLargeItem(File fi, String path, long cacheSize, long fullSize) {
        FileEntry2 fileItem = new FileEntry2();
        fileItem.allocatedSize = fullSize;
        fileItem.type = FileType.LARGE_FILE;
        fileItem.fileName = fi.getName();
        fileItem.modifiedTime = fi.lastModified();
        fileItem.category = FileTypeUtils.typeOf(fileItem.fileName);
        fileItem.path = path;
        fileItem.enabled = false;
        fileItem.visibleInList = false;
        fileItem.count = 1;
        fileItem.lastModified = cacheSize;
        Map<FileType, Long> sizes = this.sizeByType;
        FileType type = fileItem.type;
        // The total grows even after a stop; only the hand-off to the collector is guarded.
        sizes.put(type, sizes.get(type) + fileItem.lastModified);
        if (!this.stopRequested) {
            this.collector.add(FileType.LARGE_FILE, fileItem);
        }

        return fileItem;
    }

    /**
     * Builds a single log-file item whose lastModified carries the byte size added to the LOG_FILE
     * total.
     */
    private CacheItem buildLogItem(String path, long size) {
        CacheItem fileItem = new CacheItem();
        fileItem.type = FileType.LOG_FILE;
        fileItem.path = path;
        fileItem.count = 1;
        fileItem.lastModified = size;
        Map<FileType, Long> sizes = this.sizeByType;
        FileType type = fileItem.type;
        sizes.put(type, sizes.get(type) + fileItem.lastModified);
        if (!this.stopRequested) {
            this.collector.add(FileType.LOG_FILE, fileItem);
        }

        return fileItem;
    }

    /**
     * Builds a single temp-file item. Its size is added to the TEMP_FILE total, and the item is
     * collected unless a stop was requested.
     */
    private CacheItem buildTempItem(String path, long size) {
        CacheItem fileItem = new CacheItem();
        fileItem.type = FileType.TEMP_FILE;
        fileItem.path = path;
        fileItem.lastModified = size;
        fileItem.count = 1;
        Map<FileType, Long> sizes = this.sizeByType;
        FileType type = fileItem.type;
        sizes.put(type, sizes.get(type) + fileItem.lastModified);
        if (!this.stopRequested) {
            this.collector.add(FileType.TEMP_FILE, fileItem);
        }

        return fileItem;
    }

    /**
     * The item comes from MediaFileIndex by path rather than from the File. The size added to the
     * APK total is that item's lastModified.
     */
    private CacheItem buildApkItem(File fi, String path) {
        FileItem3 fileItem = MediaFileIndex.getInstance().getFileInfo(path);
        CacheItem item = null;
        if (fileItem != null) {
            item = fileItem.toItem();
        }

        if (item == null) {
            return null;
        } else {
            Map<FileType, Long> sizes = this.sizeByType;
            FileType type = FileType.APK_FILE;
            sizes.put(type, sizes.get(type) + item.lastModified);
            if (!this.stopRequested) {
                this.collector.add(type, item);
            }

            return item;
        }
    }

    /**
     * Empty-folder items are marked locked. Their size comes from the directory's File.length().
     */
    private CacheItem buildEmptyFolderItem(String path, long size) {
        CacheItem fileItem = new CacheItem();
        fileItem.type = FileType.EMPTY_FOLDER;
        fileItem.path = path;
        fileItem.locked = true;
        fileItem.lastModified = size;
        fileItem.count = 1;
        Map<FileType, Long> sizes = this.sizeByType;
        FileType type = fileItem.type;
        sizes.put(type, sizes.get(type) + fileItem.lastModified);
        if (!this.stopRequested) {
            this.collector.add(FileType.EMPTY_FOLDER, fileItem);
        }

        return fileItem;
    }

    /**
     * Builds one locked, unselected, hidden item per folder. getFileCountAndSize supplies the file
     * count in element 0, cast to int, and the byte size in element 1.
     */
    private void addThumbnailItem(File folder) {
        CacheItem fileItem = new CacheItem();
        fileItem.type = FileType.THUMBNAIL;
        fileItem.path = folder.getAbsolutePath();
        fileItem.locked = true;
        fileItem.enabled = false;
        fileItem.visibleInList = false;
        long[] stats = FileUtils2.getFileCountAndSize(folder, 20);
        fileItem.count = (int) stats[0];
        fileItem.lastModified = stats[1];
        Map<FileType, Long> sizes = this.sizeByType;
        FileType type = fileItem.type;
        sizes.put(type, sizes.get(type) + fileItem.lastModified);
        if (!this.stopRequested) {
            this.collector.add(FileType.THUMBNAIL, fileItem);
        }
    }

    /**
     * Thumbnail folders are gathered first, then the MediaStore pass runs. The directory walk runs
     * only when that pass returns false.
     */
    private void scanAll(int parentProgress) {
        if (this.thumbnailType != null) {
            this.scanThumbnails();
        }
        boolean useMedia = this.scanByMediaStore(parentProgress);
        if (!useMedia) {
            this.scanDirectories(parentProgress);
        }
    }

    private boolean hasKnownExtension(String filePath) {
        if (filePath == null) {
            return false;
        } else {
            String ext = ExtensionUtils.getExtension(filePath);
            if (ext != null && ext.length() <= 6 && ext.length() >= 3) {
                ext = ext.toLowerCase();
                for (String e : this.extensions) {
                    if (e.equals(ext)) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * A null file is reported with an empty path, so the tracker still gets a progress update.
     */
    private void reportFile(final File file, final int progress) {
        final String displayPath = file == null ? "" : file.getAbsolutePath();
        this.tracker.updateProgress(progress, displayPath);
    }

    /**
     * Recursively visits a path. Directories go to emptyFolderFilter and then into their children,
     * each child getting a progress slot within this one. Files go through filterChain.
     */
    private void scanTree(final File file, int depth, final int progress, final String root) {
        if (this.stopRequested) {
            return;
        }
        // Depth is set before the filter runs so EmptyFolderFilter sees this entry's depth. Deeper
        // calls overwrite it later, after the filter has already run.
        this.depth = depth;
        if (file.isDirectory()) {
            if (this.emptyFolderFilter != null) {
                this.emptyFolderFilter.collect(file);
            }
            File[] files = file.listFiles();
            // A directory with entries returns after recursing, so only files and empty or
            // unlistable directories report their own progress.
            if (files != null && files.length > 0) {
                int length = files.length;
                for (int j = 0; j < length; j++) {
                    final int progressSlot = this.scaleProgress(progress, j, length);
                    this.scanTree(files[j], depth + 1, progressSlot, root);
                }
                return;
            }
        } else if (this.filterChain != null) {
            this.filterChain.collect(file);
        }
        this.reportFile(file, progress);
    }

    @Override
    public void execute(int progress) {
        // The running flag stays set for the whole of scanAll.
        this.running = true;
        this.scanAll(progress);
        this.running = false;
    }


    /**
     * Base of the filters. Each node's matchFile builds and records an item as a side effect and
     * returns it, or returns null. As an inner class, each filter reads currentRoot and calls the
     * build methods of the task that created it.
     */
    public abstract class FilterNode {

        private List<FilterNode> children;
        private FilterNode parent;

        private FilterNode() {
        }

        public abstract CacheItem matchFile(File file);

        public final void addChild(FilterNode filterNode) {
            // The child list is created on the first addChild, so a leaf node keeps it null.
            if (this.children == null) {
                this.children = new ArrayList<>();
            }

            this.children.add(filterNode);
        }

        // parent results first, then this node's match, or else the first matching child
        public final List<CacheItem> collect(File fi) {
            // A null result means nothing matched. scanTree ignores the returned list, because
            // items already reached the collector inside matchFile.
            List<CacheItem> allMatches = null;
            if (this.parent != null) {
                allMatches = this.parent.collect(fi);
            }

            CacheItem item = this.matchFile(fi);
            if (item != null) {
                if (allMatches == null) {
                    allMatches = new ArrayList<>(1);
                }

                allMatches.add(item);
                return allMatches;
            } else if (this.children == null) {
                return allMatches;
            } else {
                // Children are tried only when this node's matchFile returned null. Each child's
                // matchFile is called directly, so its own parent and children are not consulted.
                Iterator<FilterNode> iterator = this.children.iterator();
                CacheItem child;

                do {
                    if (!iterator.hasNext()) {
                        return allMatches;
                    }

                    // The loop stops at the first child that returns an item; later children are
                    // not called.
                    child = iterator.next().matchFile(fi);
                } while (child == null);

                if (allMatches == null) {
                    allMatches = new ArrayList<>(1);
                }

                allMatches.add(child);
                return allMatches;
            }
        }

        public final void setParent(FilterNode node) {
            this.parent = node;
        }
    }

    /**
     * Matches files by path suffix, then drops those under EXCLUDED_DIRS of the current root only,
     * whereas the APK MediaStore pass checks every root.
     */
    public final class ApkFileFilter extends FilterNode {
        private ApkFileFilter() {
            super();
        }

        @Override
        public CacheItem matchFile(File fi) {
            String path = fi.getAbsolutePath();
            if (!path.endsWith(StringDecoder.decode(""))) {
                return null;
            } else {
                for (String dir : FileScanTask.EXCLUDED_DIRS) {
                    if (path.startsWith((new File(FileScanTask.this.currentRoot, dir)).getAbsolutePath())) {
                        return null;
                    }
                }

                return FileScanTask.this.buildApkItem(fi, path);
            }
        }
    }

    public final class LargeFileFilter extends FilterNode {
        private LargeFileFilter() {
            super();
        }

        @Override
        public CacheItem matchFile(File fi) {
            // With the inclusive test, a 10485760-byte file matches and a 10485759-byte file does
            // not. -1 is passed as fullSize.
            long size = fi.length();
            return size >= LARGE_FILE_MIN_SIZE ? FileScanTask.this.buildLargeItem(fi, fi.getAbsolutePath(), size, -1L) : null;
        }
    }

    public final class LogFileFilter extends FilterNode {
        private LogFileFilter() {
            super();
        }

        @Override
        public CacheItem matchFile(File fi) {
            String path = fi.getAbsolutePath();
            // A path ending in either of the two suffixes becomes a log item sized by
            // File.length().
            return !path.endsWith(StringDecoder.decode("")) && !path.endsWith(StringDecoder.decode("")) ? null : FileScanTask.this.buildLogItem(path, fi.length());
        }
    }

    public final class TempFileFilter extends FilterNode {
        private TempFileFilter() {
            super();
        }

        @Override
        public CacheItem matchFile(File fi) {
            // Exclusions are checked before the name, so an excluded path never reaches the name
            // test.
            for (String dir : FileScanTask.TEMP_EXCLUDES) {
                if (fi.getAbsolutePath().startsWith((new File(FileScanTask.this.currentRoot, dir)).getAbsolutePath())) {
                    return null;
                }
            }

            String name = fi.getName();
            // A name matches if it ends with the suffix or equals the fixed name exactly.
            return !name.endsWith(StringDecoder.decode("")) && !StringDecoder.decode("").equals(name) ? null : FileScanTask.this.buildTempItem(fi.getAbsolutePath(), fi.length());
        }
    }

    public final class EmptyFolderFilter extends FilterNode {
        private EmptyFolderFilter() {
            super();
        }

        @Override
        public CacheItem matchFile(File fi) {
            // Only direct children of the current root qualify, since scanTree calls them with
            // depth 1.
            if (FileScanTask.this.depth != 1) {
                return null;
            } else {
                String path = fi.getAbsolutePath();
                String[] files = fi.list();
                // A directory that cannot be listed counts as empty, as in the MediaStore pass.
                if (files != null && files.length != 0) {
                    return null;
                } else {
                    for (String dir : FileScanTask.EMPTY_FOLDER_EXCLUDES) {
                        // Exact path equality under the current root, so only the listed folders
                        // themselves are excluded.
                        if (path.equals((new File(FileScanTask.this.currentRoot, dir)).getAbsolutePath())) {
                            return null;
                        }
                    }

                    return FileScanTask.this.buildEmptyFolderItem(path, fi.length());
                }
            }
        }
    }

    public interface FileListener {
        void onFile(File fi);
    }

}
