/*
 * A File whose null path is replaced with an empty one before it reaches the File constructor.
 */
package app.ui;

import java.io.File;

/** A file or folder of a junk entry, by path. */
public class FileNode extends File {

    public FileNode(String path) {
        super(path == null ? "" : path);
    }
}
