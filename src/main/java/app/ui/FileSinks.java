/*
 * open creates any missing parent folders and returns an appending sink, so earlier content is
 * kept. buffer, writer and createWriter all wrap that sink in a buffered LogWriter.
 */
package app.ui;

import java.io.File;
import java.io.IOException;

import okio.Okio;

/** Opens log files for appending and wraps them in buffered text writers (over okio). */
public final class FileSinks {

    private FileSinks() {
    }

    public static FileSink open(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return new FileSink(Okio.appendingSink(file));
    }

    public static LogWriter buffer(FileSink sink) {
        return new LogWriter(Okio.buffer(sink.sink));
    }

    public static LogWriter writer(FileSink sink) {
        return buffer(sink);
    }

    public static LogWriter createWriter(FileSink sink) {
        return buffer(sink);
    }
}
