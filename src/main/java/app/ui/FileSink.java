/*
 * Wraps an okio Sink so callers can close it and FileSinks can reach the package-private sink to
 * buffer it.
 */
package app.ui;

import java.io.Closeable;
import java.io.IOException;

import okio.Sink;

/** A file opened for appending (an okio Sink). */
public class FileSink implements Closeable {

    final Sink sink;

    FileSink(Sink sink) {
        this.sink = sink;
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
