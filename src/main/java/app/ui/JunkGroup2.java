/*
 * Progress record for one junk category: the size found and whether its scan finished, starting at
 * 0 and not scanned.
 */
package app.ui;

/** A junk category row of the clean list: scanned yet, and how much it holds. */
public class JunkGroup2 {
    private long size;
    private boolean scanned;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }
}
