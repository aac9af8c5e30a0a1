/*
 * Passes bytes through to a wrapped stream and keeps a CRC32 and a count of every byte written,
 * which getChecksum and getByteCount report. close() does nothing, so the wrapped stream stays
 * open until flushAndClose is called.
 */
package app.ui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public class CrcOutputStream extends FilterOutputStream {
    public final CRC32 crc;

    public int byteCount;

    public CrcOutputStream(OutputStream in) {
        super(in);
        crc = new CRC32();
        byteCount = 0;
    }

    // Closing is deferred to flushAndClose().
    @Override
    public void close() throws IOException {
    }

    /**
     * Flushes the wrapped stream and then closes it. Any failure is printed and swallowed, so
     * callers never see an exception from here.
     */
    public void flushAndClose() {
        try {
            super.flush();
            super.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getChecksum() {
        return crc.getValue();
    }

    public long getByteCount() {
        return byteCount;
    }

    @Override
    public void write(int b) throws IOException {
        crc.update(b);
        byteCount++;
        out.write(b);
    }

    @Override
    public void write(byte[] bytes, int start, int len) throws IOException {
        // A zero or negative length is skipped entirely, leaving the checksum, the count and the
        // wrapped stream untouched.
        if (len > 0) {
            crc.update(bytes, start, len);
            byteCount += len;
            out.write(bytes, start, len);
        }
    }
}
