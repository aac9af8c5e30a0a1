/*
 * Wraps a stream and, as bytes pass through either read method, feeds them to a CRC32 and adds
 * them to a running count; both totals can be read at any time.
 */
package app.ui;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Counts and checksums the bytes read through it (the reading side of CrcOutputStream).
 */
public class ChunkReader extends FilterInputStream {
    private final CRC32 crc = new CRC32();
    private long byteCount;

    public ChunkReader(InputStream in) {
        super(in);
    }

    public long getChecksum() {
        return crc.getValue();
    }

    public long getByteCount() {
        return byteCount;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // A result of -1 marks the end of the stream and is neither counted nor checksummed.
        if (b >= 0) {
            crc.update(b);
            byteCount++;
        }
        return b;
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        int count = in.read(bytes, offset, length);
        // Only the bytes actually returned are added, so -1 or 0 changes nothing;
        // FilterInputStream.read(byte[]) also comes through here and is counted.
        if (count > 0) {
            crc.update(bytes, offset, count);
            byteCount += count;
        }
        return count;
    }
}
