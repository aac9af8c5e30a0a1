/*
 * Wraps an Okio buffered sink so callers can write strings as UTF-8 and close it when done.
 * Closing the buffered sink flushes whatever is buffered before closing the sink beneath it.
 */
package app.ui;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSink;

/** Buffered UTF-8 text writer over a FileSink; close flushes it. */
public class LogWriter implements Closeable {

    private final BufferedSink sink;

    /**
     * Package-private: code in this package builds the sink and hands it in, and this writer owns
     * closing it.
     */
    LogWriter(BufferedSink sink) {
        this.sink = sink;
    }

    public void write(String text) throws IOException {
        // A null string is skipped instead of written.
        if (text != null) sink.writeUtf8(text);
    }

    /**
     * Same as write, including the null skip.
     */
    public void writeString(String text) throws IOException {
        write(text);
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
