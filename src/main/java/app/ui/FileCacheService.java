/*
 * Works on the file system with java.io.File. deleteDirectory removes a folder through FileOps,
 * then removes the parents that are now empty. getDirTree builds a DirTree only for an existing
 * folder. getDirStats adds up the file count and bytes with a recursion limited by depth.
 */
package app.ui;

import java.io.File;

/** File-system service of the cleaner (ServiceLocator.getService): deletes folders and reads folder trees and sizes. */
public class FileCacheService {

    /** Deletes the folder at path, then the parents it left empty, up to but not including stopAt (when given). */
    public boolean deleteDirectory(String path, String stopAt) {
        File dir = new File(path);
        boolean deleted = FileOps.delete(dir);
        if (deleted && stopAt != null) {
            File stop = new File(stopAt);
            File parent = dir.getParentFile();
            // The climb stops at stopAt itself, at a parent outside stopAt's path, at the root, or
            // at the first parent that still holds entries. For example, deleting /s/a/b with
            // stopAt /s removes a when it is left empty, then stops at /s.
            while (parent != null && !parent.equals(stop)
                    && parent.getAbsolutePath().startsWith(stop.getAbsolutePath()) && FileOps.isEmptyDir(parent)) {
                // next is read before the delete so the climb carries on from the removed folder's
                // parent.
                File next = parent.getParentFile();
                parent.delete();
                parent = next;
            }
        }
        return deleted;
    }

    /** The folders under path, depth levels down. */
    public DirTree getDirTree(String path, int depth) {
        File dir = new File(path);
        // Null when path is not an existing folder.
        return dir.isDirectory() ? new DirTree(dir, depth) : null;
    }

    /** Number and bytes of the files under path, depth levels down. */
    public DirStats getDirStats(String path, int depth) {
        long[] countAndSize = count(new File(path), 0, depth);
        return new DirStats(countAndSize[0], countAndSize[1]);
    }

    private static long[] count(File file, int level, int depth) {
        // Slot 0 holds the file count and slot 1 the byte total.
        long[] result = new long[2];
        if (file.isFile()) {
            result[0] = 1;
            result[1] = file.length();
            return result;
        }
        // A file counts at any level, but a folder is opened only while level < depth. So depth 0
        // counts path only when it is a file, and depth 1 adds the files directly inside it.
        File[] children = level < depth ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                long[] sub = count(child, level + 1, depth);
                result[0] += sub[0];
                result[1] += sub[1];
            }
        }
        return result;
    }
}
