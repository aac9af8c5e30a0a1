/*
 * Static helpers that frame data on a stream. An int is four bytes, highest first; a flag is one
 * byte; a byte block is an int length followed by the bytes. Readers throw EOFException when the
 * stream ends early, so a short input never yields a partial value. Strings are written without a
 * length, so reading one needs its length from elsewhere.
 */
package app.ui;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reads and writes the big-endian ints, flags, byte blocks and strings of the encrypted formats.
 * A byte block is its length as an int, then its bytes.
 */
public final class StreamIo {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private StreamIo() {
    }

    public static void writeInt(OutputStream out, int value) throws IOException {
        // write keeps only the low eight bits of its argument, so each shift sends one byte:
        // 0x01020304 goes out as 01 02 03 04.
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    public static int readInt(InputStream in) throws IOException {
        // Each readByte gives 0 to 255. A first byte of 0x80 or more, shifted by 24, makes the int
        // negative, which matches what writeInt wrote.
        return readByte(in) << 24 | readByte(in) << 16 | readByte(in) << 8 | readByte(in);
    }

    public static void writeBoolean(OutputStream out, boolean value) throws IOException {
        out.write(value ? 1 : 0);
    }

    public static boolean readBoolean(InputStream in) throws IOException {
        return readByte(in) != 0;
    }

    public static void writeBytes(OutputStream out, byte[] data) throws IOException {
        writeInt(out, data.length);
        out.write(data);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        int length = readInt(in);
        // A negative length is rejected before anything is allocated. A length of zero gives an
        // empty array without reading.
        if (length < 0) {
            throw new IOException("Bad block length " + length);
        }
        return readFully(in, length);
    }

    /** Writes the string's UTF-8 bytes, without a length. */
    public static void writeString(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    /** Reads a string of length bytes. */
    public static String readString(InputStream in, int length) throws IOException {
        return new String(readFully(in, length), UTF_8);
    }

    /** Writes the text's UTF-8 bytes. */
    public static void writeChars(DataOutputStream out, CharSequence text) throws IOException {
        out.write(text.toString().getBytes(UTF_8));
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            // read may return fewer bytes than asked for, so the loop keeps going until the array
            // is full.
            int count = in.read(data, read, length - read);
            if (count < 0) {
                throw new EOFException();
            }
            read += count;
        }
        return data;
    }

    private static int readByte(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }
}
