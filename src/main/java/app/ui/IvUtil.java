/*
 * Writes and reads the framing around encrypted data. writeHeader and parsePayload must agree on
 * field order, and parsePayload checks the stored length field against the bytes it actually
 * consumed. The IV is computed from the session key by deriveIv.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Header, trailer and IV of the EncryptedOutput format. The header is the key hash and the
 * encrypted session key as byte blocks, the compression flag, then the header length as an int;
 * the trailer is the checksum and the count of the bytes before it, as ints.
 */
public final class IvUtil {
    private static final int IV_LENGTH = 16;

    private IvUtil() {
    }

    /** What a header holds. */
    public static final class ParsedPayload {
        /** The key hash the data was written for. */
        public byte[] payload;
        public byte[] encryptedKey;
        public boolean compressed;
    }

    /** The IV of a session key: its first 16 bytes (zero-padded). */
    public static byte[] deriveIv(byte[] key) {
        // A 32-byte key gives its first 16 bytes; a 10-byte key gives those 10 plus 6 zero bytes.
        return Arrays.copyOf(key, IV_LENGTH);
    }

    public static void writeHeader(OutputStream out, byte[] keyHash, byte[] encryptedKey, boolean compressed) throws IOException {
        // Same order parsePayload reads back: key hash block, encrypted key block, then the flag.
        StreamIo.writeBytes(out, keyHash);
        StreamIo.writeBytes(out, encryptedKey);
        StreamIo.writeBoolean(out, compressed);
    }

    /** Reads a header, with its length, from the start of the input. */
    public static ParsedPayload parsePayload(InputStream input) throws IOException {
        // The ChunkReader counts the bytes consumed, which the length check below needs.
        ChunkReader in = new ChunkReader(input);
        ParsedPayload parsed = new ParsedPayload();
        parsed.payload = StreamIo.readBytes(in);
        parsed.encryptedKey = StreamIo.readBytes(in);
        parsed.compressed = StreamIo.readBoolean(in);
        // The count covers the fields already read, and 4 more is the int about to be read: if
        // they took 60 bytes the stored length must be 64, or IOException is thrown.
        long expectedLength = in.getByteCount() + 4;
        int headerLength = StreamIo.readInt(in);
        if (headerLength != expectedLength) {
            throw new IOException("Header length " + headerLength + ", read " + expectedLength);
        }
        return parsed;
    }

    public static void writeTrailer(OutputStream out, long checksum, long byteCount) throws IOException {
        // The casts keep only the low 32 bits of each value.
        StreamIo.writeInt(out, (int) checksum);
        StreamIo.writeInt(out, (int) byteCount);
    }
}
