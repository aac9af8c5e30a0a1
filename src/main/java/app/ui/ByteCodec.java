/*
 * Converts an int to four big-endian bytes and decodes them back.
 */
package app.ui;

/** Ints as 4 big-endian bytes and back. */
public final class ByteCodec {
    private ByteCodec() {
    }

    public static byte[] encodeInt(int value) {
        // E.g. 258 gives {0, 0, 1, 2}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** The int of the first 4 bytes, or -1 when there are fewer. */
    public static int decodeInt(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return -1;
        }
        // Masking with 0xff stops sign extension, e.g. {0, 0, 1, -1} gives 511.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }
}
