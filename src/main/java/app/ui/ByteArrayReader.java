/*
 * Reader whose limit is the array's full length, starting at position zero.
 */
package app.ui;

/**
 * A ByteReader over a whole byte array.
 */
public final class ByteArrayReader extends ByteReader {

    public ByteArrayReader(byte[] data) {
        reset(data, data.length);
    }
}
