/*
 * Implements DataInput's big-endian primitive reads on top of the read methods that a subclass
 * supplies. Each multi-byte value (short, char, int, long) is first gathered into the shared
 * eight-byte buffer by fillBuffer and then assembled high byte first. Float and double reuse the
 * int and long paths through their raw bit patterns. Strings are read as a byte count followed by
 * that many bytes, which are handed to Utf8Decoder. Every multi-byte read reuses the one buffer
 * field, so calls on a single instance must not overlap.
 */
package app.ui;

import java.io.DataInput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseDataInput extends InputStream implements DataInput {
    /**
     * Scratch space for fillBuffer; eight bytes fits the widest primitive, a long.
     */
    public byte[] buffer;

    public BaseDataInput() {
        buffer = new byte[8];
    }

    /**
     * Reads exactly byteCount bytes, and readFully throws EOFException if the stream ends first.
     * The char array is sized to byteCount because UTF-8 never yields more chars than bytes.
     */
    private static String readUtfBytes(int byteCount, DataInput in) throws IOException {
        byte[] bytes = new byte[byteCount];
        in.readFully(bytes, 0, byteCount);
        char[] out = new char[byteCount];
        return Utf8Decoder.decode(bytes, out, 0, out.length);
    }

    /**
     * Reads a two-byte unsigned big-endian length (0 to 65535), then that many bytes of string
     * data.
     */
    public static final String readLengthPrefixedString(DataInput in) throws IOException {
        return readUtfBytes(in.readUnsignedShort(), in);
    }

    /**
     * Loops because read may return fewer bytes than asked. It returns n once all of them are in
     * buffer, or -1 as soon as the stream ends, discarding any partial bytes. Callers only test
     * for a negative result, and n must not exceed 8.
     */
    private int fillBuffer(int n) throws IOException {
        int offset, bytesRead;
        for (offset = 0; offset < n; offset += bytesRead) {
            bytesRead = read(buffer, offset, n - offset);
            if (bytesRead == -1)
                return bytesRead;
        }
        return offset;
    }

    /**
     * Decodes the next bytesCount bytes as a string, with no length prefix read first.
     */
    public String readString(int bytesCount) throws IOException {
        return readUtfBytes(bytesCount, this);
    }


    @Override
    public final boolean readBoolean() throws IOException {
        // read() yields 0 to 255, or -1 at end of stream; any nonzero byte counts as true.
        int temp = read();
        if (temp < 0)
            throw new EOFException();
        return temp != 0;
    }

    @Override
    public final byte readByte() throws IOException {
        int temp = read();
        if (temp < 0)
            throw new EOFException();
        return (byte) temp;
    }

    @Override
    public final char readChar() throws IOException {
        if (fillBuffer(2) < 0) {
            throw new EOFException();
        }
        // Masking with 0xFF stops negative bytes from sign-extending. For example, bytes 0x12 and
        // 0x34 give the char 0x1234.
        return (char) (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
    }

    @Override
    public final double readDouble() throws IOException {
        // Reinterprets the eight bytes read by readLong as IEEE 754 double bits.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        readFully(buffer, 0, buffer.length);
    }

    @Override
    public final void readFully(byte[] buffer, int off, int len) throws IOException {
        // A zero length returns before the null and bounds checks, so readFully(null, 0, 0) does
        // nothing.
        if (len == 0) {
            return;
        }
        if (buffer == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // (off | len) is negative if either value is, because the sign bit survives the OR.
        // Writing the second test as a subtraction keeps off + len from overflowing.
        if ((off | len) < 0 || off > buffer.length - len) {
            throw new IndexOutOfBoundsException();
        }
        // Repeats read until len bytes have arrived. An end of stream before that throws
        // EOFException, and the bytes already read stay in the array.
        while (len > 0) {
            int count = read(buffer, off, len);
            if (count < 0) {
                throw new EOFException();
            }
            off += count;
            len -= count;
        }
    }

    @Override
    public final int readInt() throws IOException {
        if (fillBuffer(4) < 0) {
            throw new EOFException();
        }
        // Example: bytes 00 00 01 02 give 258.
        return ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8)
                | ((buffer[3] & 0xFF));
    }

    @Deprecated
    @Override
    public final String readLine() throws IOException {
        throw new RuntimeException(StringDecoder.decode("") + this);
    }

    @Override
    public final long readLong() throws IOException {
        if (fillBuffer(8) < 0) {
            throw new EOFException();
        }
        int i1 = ((buffer[0] & 0xFF) << 24) | ((buffer[1] & 0xFF) << 16) | ((buffer[2] & 0xFF) << 8)
                | (buffer[3] & 0xFF);
        int i2 = ((buffer[4] & 0xFF) << 24) | ((buffer[5] & 0xFF) << 16) | ((buffer[6] & 0xFF) << 8)
                | (buffer[7] & 0xFF);
        // Masking i2 with 0xFFFFFFFFL keeps its sign bit out of the upper 32 bits. Without the
        // mask, a low word of 0xFFFFFFFF would turn the whole long into -1.
        return (((long)i1) << 32) | (i2 & 0xFFFFFFFFL);
    }

    @Override
    public final short readShort() throws IOException {
        if (fillBuffer(2) < 0) {
            throw new EOFException();
        }
        // Example: bytes FF FE give the short -2.
        return (short) (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
    }

    @Override
    public final String readUTF() throws IOException {
        // Reads a two-byte length, then decodes that many bytes through readString.
        return readString(readUnsignedShort());
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        int result = read();
        if (result < 0) {
            throw new EOFException();
        }
        return result;
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        if (fillBuffer(2) < 0) {
            throw new EOFException();
        }
        // The cast to char keeps the value unsigned, so bytes FF FE give 65534 rather than -2.
        return (char) (((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF));
    }

    @Override
    public final int skipBytes(int byteCount) throws IOException {
        int i = 0;
        while (i < byteCount) {
            long skipped = skip(byteCount - i);
            if (skipped == 0) {
                break;
            }
            i += skipped;
        }
        return i;
    }
}
