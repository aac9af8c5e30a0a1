/*
 * Mutable holder for a file count and a total size, set and read through plain accessors; toString
 * joins both numbers between decoded labels and ends with a closing brace.
 */
package app.ui;

public class CleanStats {
    private int fileCount;   // 文件数量
    private long totalSize;  // 总大小

    public int getFileCount() {
        return fileCount;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setFileCount(int fileCount) {
        this.fileCount = fileCount;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") +
                fileCount + StringDecoder.decode("") +
                totalSize +
                '}';
    }
}
