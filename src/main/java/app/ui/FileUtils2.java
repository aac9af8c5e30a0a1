/*
 * File-system helpers for filtered recursive deletion, depth-limited counting and sizing of
 * directory trees, suffix-based file listing, storage-root discovery, size formatting and path
 * case normalization. getFileCountAndSize and listSubdirectories ask useCacheService whether to
 * query the FileCacheService obtained from ServiceLocator or to walk the disk. deleteDirectory and
 * getDirTree use the service for directories without that check. Depth works the same way in every
 * local walk: the starting directory is level 0, and a directory's entries are read only while its
 * level plus one is below the limit. A limit of 1 therefore reads nothing inside the root.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Various File operations.
 *
 */
public class FileUtils2 {

    private static final String tag = StringDecoder.decode("");

    /**
     * Together with ServiceLocator.isReady, this decides whether counting and subdirectory listing
     * go through the FileCacheService.
     */
    private static boolean cacheServiceEnabled = true;

    /**
     * delete all file or directory.
     *
     * @param path the path of the file or directory.
     */
    public static void deleteAll(File path) {
        // The filter accepts every name, so every file below path is removed, then each emptied
        // directory, and finally path itself.
        deleteWithFilter(path, new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return true;
            }
        });
    }

    /**
     * Performs a post-order delete with an explicit stack instead of recursion. Files are deleted
     * only when the filter accepts them. Directories ignore the filter and are deleted after their
     * subdirectories, but File.delete fails on a non-empty directory, so any directory still
     * holding a kept file survives.
     */
    private static void deleteWithFilter(File path, FilenameFilter filter) {
        if (null == path || null == filter)
            return;

        if (!path.exists())
            return;

        // A plain file given as the root is checked against the filter with its parent directory,
        // just as files found during the walk are checked.
        if (path.isFile()) {
            File parent = path.getParentFile();
            //文件
            if (filter.accept(parent, path.getName())) {
                path.delete();
            }
            return;
        }

        // 先删除文件，再删除目录
        List<File> deletedDirList = new ArrayList<File>();
        // The stack holds directories still being processed. deletedDirList marks those whose
        // children were already pushed, so the second visit deletes the directory instead of
        // listing it again.
        Stack<File> stack = new Stack<File>();
        stack.push(path);
        while (!stack.isEmpty()) {
            File top = stack.peek();

            // On the second visit, every subdirectory pushed above this entry has already been
            // popped, so the directory can now be removed.
            if (deletedDirList.contains(top)) {
                // 已处理过的目录， 直接删除
                top.delete();
                stack.pop();
                deletedDirList.remove(top);
                continue;
            }

            if (!top.isFile() && top.isDirectory()) {
                // 目录，遍历
                File[] children = top.listFiles();

                // Files are deleted immediately if the filter accepts them, and subdirectories are
                // pushed so they are handled before this directory.
                if (children != null && children.length != 0) {

                    for (int j = 0; j < children.length; j++) {
                        File f = children[j];

                        if (f.isDirectory()) {
                            stack.push(f);
                        } else {
                            if (filter.accept(top, f.getName()))
                                f.delete();//文件,删除
                        }
                    }
                }

                // If a subdirectory was pushed, top is no longer on top, so it is marked and
                // revisited later. For a/ holding file x and directory b/: x is deleted, b is
                // pushed and a is marked. b has no entries and is deleted. a is seen again, found
                // in the list and deleted.
                if (top != stack.peek()) {
                    // 标识为已处理，返回后再删除
                    deletedDirList.add(top);
                    continue;
                }
            }

            // 非目录，或子文件都处理过了，删除自己
            top.delete();
            stack.pop();
        }
    }

    /**
     * Files whose names end with suffix are kept, and their directories stay because they cannot
     * be deleted while non-empty. For example, with ".log", a/x.log stays, a/y.tmp is removed and
     * a remains.
     */
    public static void deleteExceptSuffix(File path, final String suffix) {
        if (null == path || null == suffix)
            return;

        deleteWithFilter(path, new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                return !filename.endsWith(suffix);
            }
        });
    }

    /**
     * Returns false for a null or missing path and deletes a plain file directly. A directory's
     * absolute path is passed, together with extra, to FileCacheService, and its result is
     * returned.
     */
    public static boolean deleteDirectory(File dir, String extra) {
        if (dir == null || !dir.exists())
            return false;

        if (dir.isFile()) {
            return dir.delete();
        } else {
            FileCacheService cs = ServiceLocator.getInstance().getService(FileCacheService.class);
            return cs.deleteDirectory(dir.getAbsolutePath(), extra);
        }
    }

    /**
     * Tries a StorageManager method found by reflection first. Reflection failures are printed and
     * fall through to the external storage directory, which is used when its state equals a
     * decoded constant and it exists. Only paths that are directories with at least one entry are
     * kept, and null, not an empty array, is returned when none qualify.
     */
    @SuppressLint("NewApi")
    public static String[] getStorageRoots(Context context) {
        String[] storagePaths = null;
        //get storage paths
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                StorageManager sm = (StorageManager) context.getSystemService(StringDecoder.decode(""));
                Method m = StorageManager.class.getMethod(StringDecoder.decode(""));
                m.setAccessible(true);
                storagePaths = (String[]) m.invoke(sm);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }

        if (storagePaths == null) {
            if (StringDecoder.decode("").equals(Environment.getExternalStorageState())) {
                File external = Environment.getExternalStorageDirectory();
                if (external.exists()) {
                    storagePaths = new String[]{external.getAbsolutePath()};
                }
            }
        }

        List<String> list = new ArrayList<String>();
        // Empty directories and non-directories are dropped here, even when the system reported
        // them.
        if (storagePaths != null && storagePaths.length > 0) {
            for (String path : storagePaths) {
                File f = new File(path);
                if (f.isDirectory()) {
                    String[] subFiles = f.list();
                    if (subFiles != null && subFiles.length > 0) {
                        list.add(path);
                    }
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }

        String[] ret = new String[list.size()];
        list.toArray(ret);
        return ret;
    }

    /**
     * 获取目录下文件数及大小，最多遍历到 depth 层
     *
     * @return long[0] file count, long[1] file size
     */
    private static long[] calcFileCountAndSize(File dir, int now, int depth) {
        // A null or missing path yields {0, 0}. A file passed as the root counts as one file of
        // its own length.
        if (dir == null || !dir.exists()) {
            return new long[2];
        }

        long count = 0;
        long size = 0;

        if (dir.isFile()) {
            count = 1;
            size = dir.length();
        } else {
            // With depth 2 from level 0, the root is listed because 1 < 2. Its subdirectories are
            // recursed at level 1 but not listed, because 2 < 2 is false, so only files directly
            // inside the root are counted.
            int nextDepth = now + 1;
            if (nextDepth < depth) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File path : files) {
                        if (path.isFile()) {
                            count++;
                            size += path.length();
                        } else {
                            long[] countAndSize = calcFileCountAndSize(path, nextDepth, depth);
                            count += countAndSize[0];
                            size += countAndSize[1];
                        }
                    }
                }
            }
        }
        return new long[]{count, size};
    }

    /**
     * A depth of zero or less returns {0, 0} without touching the disk. The cache path passes
     * depth as the level argument of getFileCountAndSizeFromCache, while the local walk starts at
     * level 0.
     */
    public static long[] getFileCountAndSize(File dir, int depth) {
        if (depth <= 0) {
            return new long[2];
        }
        if (useCacheService()) {
            return getFileCountAndSizeFromCache(dir, depth);
        } else {
            return calcFileCountAndSize(dir, 0, depth);
        }
    }

    /**
     * Files are measured directly, and directories come from the service's getDirStats. When the
     * service returns no stats, the result is {0, 0}.
     */
    public static long[] getFileCountAndSizeFromCache(File dir, int now) {
        if (dir == null || !dir.exists()) {
            return new long[]{0, 0};
        }
        long count = 0;
        long size = 0;
        if (dir.isFile()) {
            count = 1;
            size = dir.length();
        } else {
            FileCacheService cs = ServiceLocator.getInstance().getService(FileCacheService.class);
            DirStats ds = cs.getDirStats(dir.getAbsolutePath(), now);
            if (ds != null) {
                count = ds.getFileCount();
                size = ds.getFileSize();
            }
        }

        return new long[]{count, size};
    }

    /**
     * Collects absolute paths of matching files, applying the same depth rule as the other walks.
     * file must not be null, since it is dereferenced without a check. A null suffix array accepts
     * every file. Suffixes are matched against the full path with endsWith, so ".jpg" matches
     * "/a/b.jpg".
     */
    public static ArrayList<String> listFilesWithSuffix(File file, int nowDepth, int maxDepth, String[] suffix, boolean smallerThan) {
        ArrayList<String> list = new ArrayList<String>();

        if (file.isFile()) {
            String path = file.getAbsolutePath();
            boolean filtered = suffix == null;
            if (!filtered) {
                if (smallerThan && file.length() > 10 * 1024 * 1024) {
                    filtered = true;
                } else {
                    for (String s : suffix) {
                        if (path.endsWith(s)) {
                            //后缀名符合要求
                            filtered = true;
                            break;
                        }
                    }
                }
            }
            if (filtered) {
                list.add(path);
            }
        } else {
            int nextDepth = nowDepth + 1;
            if (nextDepth < maxDepth) {
                File[] files = null;
                // Any Throwable from listing is swallowed, so an unreadable directory contributes
                // nothing instead of aborting the whole walk.
                try {
                    files = file.listFiles();
                } catch (Throwable ex) {
                }
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.isFile()) {
                            String path = f.getAbsolutePath();
                            boolean filtered = suffix == null;
                            if (!filtered && suffix != null) {
                                if (smallerThan && f.length() > 10 * 1024 * 1024) {
                                    filtered = true;
                                } else {
                                    for (String s : suffix) {
                                        if (path.endsWith(s)) {
                                            //后缀名符合要求
                                            filtered = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (filtered) {
                                list.add(path);
                            }
                        } else {
                            ArrayList<String> tmpList = listFilesWithSuffix(f, nextDepth, maxDepth, suffix, smallerThan);
                            list.addAll(tmpList);
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * nowDepth is incremented before the check, which gives the same level rule as the other
     * walks. Entries that are neither files nor directories are skipped.
     */
    private static long computeSize(File file, int nowDepth, int maxDepth) {
        long size = 0;

        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                nowDepth++;
                if (nowDepth < maxDepth) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File subFile : files) {
                            long subSize = 0;
                            if (subFile.isDirectory()) {
                                subSize = computeSize(subFile, nowDepth, maxDepth);
                            } else if (subFile.isFile()) {
                                subSize = subFile.length();
                            } else {
                                continue;
                            }
                            size += subSize;
                        }
                    }
                }
            } else if (file.isFile()) {
                //文件
                size = file.length();
            }
        }

        return size;
    }

    /**
     * With depth 4, the root and its subdirectories down to level 2 are listed. For example, files
     * in root/a/b are counted, but files in root/a/b/c are not.
     */
    public static final int defaultDepth = 4;
    public static final int maxDepth = 20;

    public static long getSize(File file) {
        return computeSize(file, 0, defaultDepth);
    }

    /**
     * @param maxDepth note minDepth is 1
     */
    public static long getSizeWithDepth(File file, int maxDepth) {
        // A limit of 0 or less returns 0. A limit of 1 returns 0 for a directory but still returns
        // the length of a plain file.
        if (maxDepth <= 0) {
            return 0;
        }
        return computeSize(file, 0, maxDepth);
    }

    /**
     * Returns package names, not paths: the packageName of each launchable app from
     * AppInfoManager, skipping the one equal to a decoded string.
     */
    public static List<String> getStorageDevicePaths() {
        List<AppInfo5> appList = AppInfoManager.getLaunchableApps();
        List<String> pathList = new ArrayList<String>();
        String curPkg = StringDecoder.decode("");
        for (AppInfo5 ai : appList) {
            if (curPkg.equals(ai.packageName)) {
                continue;
            }

            pathList.add(ai.packageName);
        }
        return pathList;
    }

    /**
     * convert the size to user-readable string.
     *
     * @param filesize, byte count.
     * @return size string.
     */
    public static String formatSize(long filesize) {
        // Divides by 1024 up to four times, each time the value exceeds 900, switching the unit on
        // each step. For example, 1,000,000 becomes 976.56 after the first division and 0.954
        // after the second. The final format is chosen by whether the value is below 10, below 100
        // or larger. Negative sizes are never divided and fall into the below-10 branch.
        long target = filesize;
        final long kb = 1024;

        float size = (float) target;
        String unit = StringDecoder.decode("");
        if (size > 900) {
            unit = StringDecoder.decode("");
            size = size / (float) kb;
        }

        if (size > 900) {
            unit = StringDecoder.decode("");
            size = size / (float) kb;
        }

        if (size > 900) {
            unit = StringDecoder.decode("");
            size = size / (float) kb;
        }

        if (size > 900) {
            unit = StringDecoder.decode("");
            size = size / (float) kb;
        }

        if (size < 10) {
            // An exact zero is formatted from a literal 0.0f.
            if (Float.compare(size, 0.0f) == 0) {
                //size为0时，固定输出0
                return String.format(StringDecoder.decode(""), 0.0f, unit);
            }
            return String.format(StringDecoder.decode(""), size, unit);
        } else if (size < 100) {
            return String.format(StringDecoder.decode(""), size, unit);
        } else {
            return String.format(StringDecoder.decode(""), size, unit);
        }

    }

    /**
     * Lowercases the part of the path after the first matching prefix,
     * or the whole path if no prefix matches.
     */
    public static String normalizeCase(String path, String[] prefixes) {
        // Returns null for a null path, lowercases the whole path when prefixes is null, and
        // returns an empty path unchanged. The first matching non-empty prefix is kept as given
        // and only the rest is lowercased. For example, prefix "/Storage" turns
        // "/Storage/DCIM/A.jpg" into "/Storage/dcim/a.jpg". The same instance is returned when
        // lowercasing changes nothing.
        if (path == null) {
            return null;
        }

        if (prefixes == null) {
            return path.toLowerCase();
        }

        if (path.isEmpty()) {
            return path;
        }

        for (String prefix : prefixes) {
            if (prefix != null && !prefix.isEmpty() && path.startsWith(prefix)) {
                int prefixLen = prefix.length();
                int pathLen = path.length();
                if (prefixLen == pathLen) {
                    return path;
                } else {
                    String suffix = path.substring(prefixLen, pathLen);
                    if (suffix.isEmpty()) {
                        return path;
                    }

                    String lower = suffix.toLowerCase();
                    if (lower.equals(suffix)) {
                        return path;
                    } else {
                        return prefix + lower;
                    }
                }
            }
        }

        // Reached when no prefix matches, so the whole path, including its root, is lowercased.
        return path.toLowerCase();
    }

    private static long[] getStorageStats(StatFs stat) {
        // Both the block count and the block size are widened to long before multiplying, so large
        // volumes do not overflow int. The result is {total bytes, available bytes}.
        long blockSize = stat.getBlockSize();
        long total = stat.getBlockCount();
        long avaliable = stat.getAvailableBlocks();
        long storageSize[] = new long[2];
        storageSize[0] = total * blockSize;
        storageSize[1] = avaliable * blockSize;
        return storageSize;
    }

    /**
     * Returns true as soon as any path lists at least one entry, whether a file or a directory.
     * Paths that are not readable directories list as null and are skipped. Array elements must be
     * non-null, because new File(null) throws.
     */
    public static boolean hasFiles(String[] dirPaths) {
        if (dirPaths == null) {
            return false;
        }

        boolean has = false;
        for (String path : dirPaths) {
            File file = new File(path);
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                return true;
            }
        }

        return has;
    }

    public static boolean useCacheService() {
        return cacheServiceEnabled && ServiceLocator.isReady();
    }

    /**
     * Either branch returns bare names of subdirectories, not full paths. Both return null for a
     * null or missing directory.
     */
    public static String[] listSubdirectories(File dir) {
        if (useCacheService()) {
            return listSubdirectoriesFromCache(dir);
        } else {
            return listSubdirectoriesLocal(dir);
        }
    }

    public static DirTree getDirTree(File dir) {
        if (dir == null || !dir.exists()) {
            return null;
        }

        FileCacheService cs = ServiceLocator.getInstance().getService(FileCacheService.class);
        // Asks the service for a tree three levels deep, whatever useCacheService reports.
        DirTree dt = cs.getDirTree(dir.getAbsolutePath(), 3);
        return dt;
    }


    private static String[] listSubdirectoriesLocal(File dir) {
        // The filter rebuilds each entry's File to test isDirectory, so plain files are excluded.
        return dir == null || !dir.exists() ? null : dir.list(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String filename) {
                File subDir = new File(dir, filename);
                return subDir.isDirectory();
            }
        });
    }

    private static String[] listSubdirectoriesFromCache(File dir) {
        if (dir == null || !dir.exists()) {
            return null;
        }

        FileCacheService cs = ServiceLocator.getInstance().getService(FileCacheService.class);
        // A one-level tree from the service is enough to yield the immediate subdirectory names.
        DirTree dt = cs.getDirTree(dir.getAbsolutePath(), 1);
        return dt == null ? null : dt.getDirArray();
    }
}
