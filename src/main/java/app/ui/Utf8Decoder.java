/*
 * Turns a byte range into a String using the one-to-three-byte rules of modified UTF-8, and throws
 * UTFDataFormatException on malformed input.
 */
package app.ui;

import java.io.UTFDataFormatException;

/**
 * Decodes the modified UTF-8 of DataInput.readUTF.
 */
public final class Utf8Decoder {

    private Utf8Decoder() {
    }

    /**
     * Decodes length bytes of in, starting at offset, using out (at least length chars) as room.
     */
    public static String decode(byte[] in, char[] out, int offset, int length) throws UTFDataFormatException {
        int count = 0;
        // count walks the input bytes and s counts the chars written; s never passes count, so
        // length chars of out are always enough.
        int s = 0;
        while (count < length) {
            char a = (char) (in[offset + count++] & 0xff);
            if (a < 0x80) {
                out[s++] = a;
            } else if ((a & 0xe0) == 0xc0) {
                if (count >= length) {
                    throw new UTFDataFormatException("bad second byte at " + count);
                }
                int b = in[offset + count++] & 0xff;
                if ((b & 0xC0) != 0x80) {
                    throw new UTFDataFormatException("bad second byte at " + (count - 1));
                }
                out[s++] = (char) (((a & 0x1F) << 6) | (b & 0x3F));
            } else if ((a & 0xf0) == 0xe0) {
                if (count + 1 >= length) {
                    throw new UTFDataFormatException("bad third byte at " + (count + 1));
                }
                int b = in[offset + count++] & 0xff;
                int c = in[offset + count++] & 0xff;
                if (((b & 0xC0) != 0x80) || ((c & 0xC0) != 0x80)) {
                    throw new UTFDataFormatException("bad second or third byte at " + (count - 2));
                }
                out[s++] = (char) (((a & 0x0F) << 12) | ((b & 0x3F) << 6) | (c & 0x3F));
            } else {
                throw new UTFDataFormatException("bad byte at " + (count - 1));
            }
        }
        return new String(out, 0, s);
    }
}
