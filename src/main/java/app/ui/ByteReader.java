/*
 * Cursor over a byte array. reset sets the data and limit and rewinds to zero, and each read
 * checks the bytes left against the limit before advancing the position.
 */
package app.ui;

/**
 * Reads big-endian values from a byte array, up to a limit.
 */
public class ByteReader {
    /**
     * An empty array with position and limit both 0, so bytesLeft is 0 before reset.
     */
    public byte[] data = new byte[0];
    private int position;
    private int limit;

    /** Starts reading data from its first byte, up to limit. */
    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public int getPosition() {
        return position;
    }

    public void skipBytes(int count) {
        // Negative counts and counts past the limit throw instead of moving the position.
        if (count < 0 || count > bytesLeft()) {
            throw new IllegalArgumentException("Cannot skip " + count + " bytes");
        }
        position += count;
    }

    public int readUnsignedByte() {
        checkLeft(1);
        // Masking gives 0..255, e.g. byte -1 reads as 255.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        checkLeft(2);
        // High byte first, e.g. bytes 0x01 0x02 give 258.
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readInt() {
        checkLeft(4);
        return (data[position++] & 0xFF) << 24 | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    private void checkLeft(int count) {
        if (bytesLeft() < count) {
            // A read that would pass the limit throws before consuming any byte, so the position
            // stays where it was.
            throw new IndexOutOfBoundsException("Only " + bytesLeft() + " bytes left");
        }
    }
}
