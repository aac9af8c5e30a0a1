/*
 * Output stream that writes into a caller-owned byte array window that starts at offset and holds
 * capacity bytes, with count tracking how many bytes are filled. wrap attaches a window and
 * release detaches it, and writes past the window fail rather than grow it.
 */
package app.ui;

import java.io.IOException;

public class ByteBufferOutputStream extends OutputStreamBase {
    public byte[] buffer = null;
    public int capacity = 0;
    public int count = 0;
    public int offset = 0;

    public ByteBufferOutputStream() {}

    public ByteBufferOutputStream(byte[] byteArr, int start, int size) {
        wrap(byteArr, start, size);
    }

    /**
     * A negative count is clamped to Integer.MAX_VALUE and stored back before it is returned.
     */
    public final int getCount() {
        if (this.count < 0) {
            this.count = Integer.MAX_VALUE;
        }
        return this.count;
    }

    /**
     * Detaches only when given the very array that is attached, and resets all three positions to
     * 0.
     */
    public boolean release(byte[] byteArr) {
        if (byteArr != this.buffer) {
            return false;
        }
        this.buffer = null;
        this.offset = 0;
        this.capacity = 0;
        this.count = 0;
        return true;
    }

    /**
     * Refuses while another array is attached and when start + size runs past the array's end; for
     * example, a 10-byte array with start 4 and size 8 fails.
     */
    public boolean wrap(byte[] byteArr, int start, int size) {
        if (this.buffer != null) {
            return false;
        }
        if (byteArr == null || byteArr.length < start + size) {
            return false;
        }
        this.buffer = byteArr;
        this.offset = start;
        this.capacity = size;
        this.count = 0;
        return true;
    }

    @Override
    public synchronized void write(byte[] byteArr, int start, int size) throws IOException {
        // The capacity check runs before the null check: capacity 10, count 8 and size 3 throws
        // IOException. Accepted bytes land at offset + count.
        if (this.count + size > this.capacity) {
            throw new IOException(StringDecoder.decode("") + this.capacity);
        } else if (byteArr == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else {
            System.arraycopy(byteArr, start, this.buffer, this.offset + this.count, size);
            this.count += size;
        }
    }
}
