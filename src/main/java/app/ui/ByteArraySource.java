/*
 * Holds a window onto a byte array (offset, length and a read position) for BaseDataInput. One
 * array can be attached at a time, and it must be released with that same array before another can
 * be attached.
 */
package app.ui;

import java.io.IOException;

public class ByteArraySource extends BaseDataInput {

    public byte[] buffer2 = null;
    public int offset = 0;
    public int length = 0;
    public int position = 0;

    /**
     * Fails if a buffer is already attached. end is treated as a length: with a 10-byte array,
     * start 4 and end 6 is accepted, but end 7 is rejected because 4 + 7 > 10.
     */
    public boolean setBuffer(byte[] data, int start, int end) {
        if (this.buffer2 != null) {
            return false;
        }
        boolean valid = data != null && data.length >= start + end;
        if (valid) {
            this.buffer2 = data;
            this.offset = start;
            this.length = end;
            this.position = 0;
            return true;
        }
        return false;
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    public ByteArraySource() {
    }

    /**
     * The result of setBuffer is dropped, so bad arguments leave the instance empty with buffer2
     * null.
     */
    public ByteArraySource(byte[] data, int start, int length) {
        setBuffer(data, start, length);
    }

    /**
     * Clears the state only when data is the same array object as the one attached; an equal copy
     * is refused.
     */
    public boolean release(byte[] data) {
        if (data == this.buffer2) {
            this.buffer2 = null;
            this.offset = 0;
            this.length = 0;
            this.position = 0;
            return true;
        }
        return false;
    }
}
