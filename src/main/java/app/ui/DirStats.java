/*
 * An unchanging pair of counts, a file count and a total byte size, for one folder.
 */
package app.ui;

/** Number and total bytes of the files in a folder. */
public class DirStats {

    private final long fileCount;
    private final long fileSize;

    public DirStats(long fileCount, long fileSize) {
        this.fileCount = fileCount;
        this.fileSize = fileSize;
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getFileSize() {
        return fileSize;
    }
}
