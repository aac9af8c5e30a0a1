/*
 * Writes selected log calls to a file in the app's external files directory. The constructor
 * queues a first entry holding the current time, and log queues later entries. All writes run on
 * one single-thread executor, so entries land in submission order, and the shared SimpleDateFormat
 * is only ever used from that one thread. Each write opens the file through FileSinks and closes
 * it again straight away.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

public class FileLogger extends Logger2.LogTree {

    private final File logFile;
    /**
     * One worker thread serializes file access; with more threads, writes could interleave and
     * dateFormat would be used concurrently.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SimpleDateFormat dateFormat;

    public FileLogger(Context context) {
        logFile = new File(context.getExternalFilesDir(null), StringDecoder.decode(""));
        dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        executor.execute(() -> appendToFile(logFile, StringDecoder.decode("") + dateFormat.format(new Date()) + StringDecoder.decode("")));
    }

    private void appendToFile(File file, String message) {
        // try-with-resources closes writer first and sink second, the reverse of the order they
        // were opened.
        try (FileSink sink = FileSinks.open(file);
             LogWriter writer = FileSinks.buffer(sink)) {
            // Each entry is preceded by the value of this system property.
            writer.writeString(System.getProperty(StringDecoder.decode("")));
            writer.writeString(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an android.util.Log priority to its label; any value outside the six known levels gets
     * the default label.
     */
    private static String levelLabel(int priority) {
        switch (priority) {
            case Log.VERBOSE: return StringDecoder.decode("");
            case Log.DEBUG: return StringDecoder.decode("");
            case Log.INFO: return StringDecoder.decode("");
            case Log.WARN: return StringDecoder.decode("");
            case Log.ERROR: return StringDecoder.decode("");
            case Log.ASSERT: return StringDecoder.decode("");
            default: return StringDecoder.decode("");
        }
    }

    @Override
    public void log(final int priority, @Nullable final String tag, @NotNull final String message, @Nullable final Throwable t) {
        // Keeps only INFO, WARN, ERROR and ASSERT entries whose tag equals one fixed decoded
        // value; a null tag never matches, because equals(null) is false.
        if (priority <= Log.DEBUG || !StringDecoder.decode("").equals(tag)) {
            return;
        }
        // The Date is created inside the lambda, so the timestamp records when the executor writes
        // the entry, not when log was called.
        executor.execute(() -> appendToFile(logFile,
                String.format(Locale.US, StringDecoder.decode(""),
                        levelLabel(priority),
                        dateFormat.format(new Date()),
                        tag,
                        message
                )));
    }
}
