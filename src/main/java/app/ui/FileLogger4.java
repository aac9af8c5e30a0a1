/*
 * A log tree that appends formatted lines to a file in the app's external files directory. The
 * constructor queues a session-start line, and each log call queues one more line. A single-thread
 * executor runs every write in the order it was submitted, so lines do not interleave. isLoggable
 * admits only priorities above DEBUG that carry one fixed tag.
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

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * 输出日志到文件
 */
public class FileLogger4 extends Logger2.LogTree {

    public static final String TAG = StringDecoder.decode("");

    private final File logFile;
    private final SimpleDateFormat dateFormat;
    private final ExecutorService executor;

    public FileLogger4(Context context) {
        // 定义日志文件路径
        File downloadsDir = context.getExternalFilesDir(null);
        logFile = new File(downloadsDir, StringDecoder.decode(""));
        // 定义时间格式
        dateFormat = new SimpleDateFormat(StringDecoder.decode(""));

        // 初始化线程池
        executor = Executors.newSingleThreadExecutor();

        // 为新的日志会话写入标识
        executor.execute(() -> appendLine(logFile, StringDecoder.decode("") + dateFormat.format(new Date()) + StringDecoder.decode("")));


    }

    private void appendLine(File logFile, String logText) {
        // Okio.appendingSink opens the file for appending and creates it if it is missing;
        // try-with-resources flushes and closes both sinks even when a write throws.
        try (Sink fileOutputStream = Okio.appendingSink(logFile);
             BufferedSink bufferedSink = Okio.buffer(fileOutputStream)) {

            // 写入日志
            String lineSeparator = System.getProperty(StringDecoder.decode(""));
            // The separator is written before the text, so each entry starts on a new line and the
            // file does not end with a line break.
            bufferedSink.writeUtf8(lineSeparator);
            bufferedSink.writeUtf8(logText);
        } catch (IOException e) {
            // Failures only print a stack trace; because writes run on the executor thread, they
            // never reach the code that called log.
            e.printStackTrace();
        }
    }

    private static String priorityLabel(int priority) {
        switch (priority) {
            case Log.ASSERT:
                return StringDecoder.decode("");

            case Log.DEBUG:
                return StringDecoder.decode("");

            case Log.ERROR:
                return StringDecoder.decode("");

            case Log.INFO:
                return StringDecoder.decode("");

            case Log.WARN:
                return StringDecoder.decode("");

            case Log.VERBOSE:
                return StringDecoder.decode("");

            default:
                return StringDecoder.decode("");
        }
    }

    @Override
    public boolean isLoggable(@Nullable String tag, int priority) {
        // Only priorities above Log.DEBUG get through, which are INFO, WARN, ERROR and ASSERT;
        // VERBOSE and DEBUG are dropped.
        return priority > Log.DEBUG && StringDecoder.decode("").equals(tag);
    }


    /**
     * @param priority log priority
     * @param tag tag
     * @param message log message
     * @param t exception
     */
    @Override
    public void log(int priority, @Nullable String tag
            , @NotNull String message, @Nullable Throwable t) {


        // The label is computed on the caller's thread, but the timestamp and thread name are read
        // inside the task. They therefore reflect the executor thread at write time, not the
        // thread that logged.
        String priorityLabel = priorityLabel(priority);

        executor.execute(() -> {
            // 设置日志格式
            String date = dateFormat.format(new Date());
            String format = String.format(Locale.US, StringDecoder.decode(""),
                    priorityLabel, date,
                    Thread.currentThread().getName(), tag, message);
            appendLine(logFile, format);
        });
    }


}
