/*
 * Writes log entries to a file in the app's external files directory, doing every write on one
 * background thread. The constructor builds the file reference, the date format and a
 * single-thread executor, then queues a header line that carries the current time. Each log call
 * queues a task that formats the level name, a timestamp, the worker thread's name, the tag and
 * the message, then hands the text to writeToFile. One executor runs tasks in the order they were
 * queued, so entries keep their call order and the shared SimpleDateFormat is used from one thread
 * only.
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

public class FileLogger2 extends Logger2.LogTree {
    public static final String DEBUG_TAG = StringDecoder.decode("");
    /**
     * A single worker serialises file access and confines dateFormat, which is not thread-safe, to
     * that one thread.
     */
    private final ExecutorService executor;
    private final SimpleDateFormat dateFormat;
    private File logFile;

    public FileLogger2(Context context) {
        // getExternalFilesDir(null) can return null when external storage is unavailable; a null
        // parent makes File resolve the name on its own.
        this.logFile = new File(context.getExternalFilesDir(null), StringDecoder.decode(""));
        this.dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        this.executor = Executors.newSingleThreadExecutor();
        // The header is queued before anything else can be, so it always comes before the first
        // log entry.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeToFile(logFile, StringDecoder.decode("") + dateFormat.format(new Date()) + StringDecoder.decode(""));
            }
        });
    }

    public static String getLevelName(int level) {
        return levelToTag(level);
    }

    /**
     * Maps the android.util.Log priority constants to a decoded label; any other int falls through
     * to the default branch.
     */
    private static String levelToTag(int level) {
        String str;
        switch (level) {
            case Log.VERBOSE:
                str = "";
                break;
            case Log.DEBUG:
                str = "";
                break;
            case Log.INFO:
                str = "";
                break;
            case Log.WARN:
                str = "";
                break;
            case Log.ERROR:
                str = "";
                break;
            case Log.ASSERT:
                str = "";
                break;
            default:
                str = "";
        }
        return StringDecoder.decode(str);
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        // Only levels above DEBUG (INFO, WARN, ERROR, ASSERT) pass, and only for a tag exactly
        // equal to DEBUG_TAG; a null tag fails because equals is called on DEBUG_TAG.
        return level > Log.DEBUG && DEBUG_TAG.equals(tag);
    }


    @Override
    public void log(int level, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
        // Formatting runs later on the worker, so the timestamp records when the task runs, not
        // when log was called.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String dateString = dateFormat.format(new Date());
                String formattedLog = String.format(Locale.US, StringDecoder.decode(""),
                        getLevelName(level), dateString, Thread.currentThread().getName(), tag, message);
                writeToFile(logFile, formattedLog);
            }
        });
    }

    private void writeToFile(File file, String log) {
        // The sink and writer are opened for each entry, and try-with-resources closes them in
        // reverse order.
        try (FileSink sink = FileSinks.open(file);
             LogWriter writer = FileSinks.writer(sink)) {
            writer.write(System.getProperty(StringDecoder.decode("")));
            writer.write(log);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
