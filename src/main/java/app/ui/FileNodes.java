/*
 * Static entry point that passes deletion to FileOps.delete, which removes folder contents before
 * the folder.
 */
package app.ui;

import java.io.File;

/** Deletes junk files and folders. */
public final class FileNodes {

    private FileNodes() {
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean delete(File node) {
        return FileOps.delete(node);
    }
}
