/*
 * Mutable value object for one category's junk size, filled either by setters or all at once by
 * the three-argument constructor.
 */
package app.ui;

/** Junk size reported by the scan for one category, with the scan progress at that time. */
public class ScanSizeItem {

    private String name;
    private int progress;
    private long size;

    public ScanSizeItem() {
    }

    /**
     * Sets all three fields at once, while the empty constructor leaves a null name and zeros.
     */
    public ScanSizeItem(String name, int progress, long size) {
        this.name = name;
        this.progress = progress;
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
