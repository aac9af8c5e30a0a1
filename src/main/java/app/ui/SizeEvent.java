/*
 * Immutable value that pairs a type code with two byte counts. All fields are set once in the
 * constructor and afterwards are only read.
 */
package app.ui;

/** Scan result of one WeChat file type: the bytes found and the bytes selected. */
public class SizeEvent {

    private final int type;
    private final long scannedSize;
    private final long selectedSize;

    public SizeEvent(int type, long scannedSize, long selectedSize) {
        this.type = type;
        this.scannedSize = scannedSize;
        this.selectedSize = selectedSize;
    }

    public int getType() {
        return type;
    }

    public long getScannedSize() {
        return scannedSize;
    }

    public long getSelectedSize() {
        return selectedSize;
    }
}
