/*
 * Recursive java.io helpers: a test for an empty folder, a delete that works depth first, and a
 * copy that mirrors folder trees and streams file bytes through an 8 KB buffer.
 */
package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File and folder copy/delete helpers. */
public final class FileOps {

    private FileOps() {
    }

    /** True when dir is a folder with nothing in it. */
    public static boolean isEmptyDir(File dir) {
        if (dir == null || !dir.isDirectory()) return false;
        String[] names = dir.list();
        // A folder whose listing returns null is treated as empty.
        return names == null || names.length == 0;
    }

    /** Deletes file, or folder with all it holds; true when nothing is left. */
    public static boolean delete(File file) {
        // A missing file counts as already deleted.
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because File.delete fails on a folder that still holds entries.
            // Their results are ignored, and the last delete reports whether the folder itself is
            // gone.
            for (File child : children) delete(child);
        }
        return file.delete();
    }

    /** Copies a file or a whole folder to dst; keepDate carries over the modification times. */
    public static void copy(File src, File dst, boolean keepDate) throws IOException {
        if (src.isDirectory()) {
            // An existing destination folder is reused, and the copied entries are merged into it.
            if (!dst.isDirectory() && !dst.mkdirs()) {
                throw new IOException("cannot create " + dst);
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) copy(child, new File(dst, child.getName()), keepDate);
            }
        } else {
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            // try-with-resources closes both streams even when a read or a write throws, and the
            // IOException then passes to the caller.
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
        }
        // For a folder the time is set after its children are copied, since writing them would
        // change the folder's time again.
        if (keepDate) dst.setLastModified(src.lastModified());
    }
}
