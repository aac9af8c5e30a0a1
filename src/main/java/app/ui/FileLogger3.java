/*
 * Logging tree that appends selected log lines to a file in the app's external files directory. A
 * single-thread executor runs every write in order, so the header queued by the constructor comes
 * before any entry and entries never interleave. log drops priorities of DEBUG and below and every
 * tag except one fixed tag. It then formats the level label, the time, the tag and the message
 * into one line.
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

/**
 * 根据日志级别和标签，将日志写入文件的日志实现。
 */
public class FileLogger3 extends Logger2.LogTree {
    // 使用单线程的线程池来异步写入文件
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final File logFile;
    /**
     * Used only on the executor thread, which matters because SimpleDateFormat is not thread-safe.
     */
    private SimpleDateFormat dateFormat;

    public FileLogger3(
            Context context
    ) {
        // 获取应用的专用外部存储目录
        logFile = new File(context.getExternalFilesDir(null), StringDecoder.decode(""));
        dateFormat = new SimpleDateFormat(StringDecoder.decode(""));

        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(logFile, StringDecoder.decode("") +
                        dateFormat.format(new Date()) +
                        StringDecoder.decode(""));
            }
        });
    }

    @Override
    public void log(
            int priority,
            @Nullable String tag,
            @NotNull String message,
            @Nullable Throwable throwable
    ) {
        // 只将 INFO 及以上级别的日志写入文件
        if (priority <= Log.DEBUG) {
            return;
        }

        if (!StringDecoder.decode("").equals(tag)) {
            // 仅将指定标签的日志写入文件记录
            return;
        }

        // priority, tag and message are captured now, while formatting and the timestamp happen
        // later on the executor thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeFile(
                        logFile,
                        String.format(
                                Locale.US,
                                StringDecoder.decode(""),
                                mapLevelToLabel(priority),
                                new Date(),
                                tag, message
                        )
                );
            }
        });
    }

    /**
     * 将日志内容写入文件。
     *
     * @param file       日志文件。
     * @param logContent 日志内容。
     */
    private void writeFile(File file, String logContent) {
        // Opens a new sink and writer for each entry and closes both through try-with-resources,
        // writing a system property value ahead of the content. An IOException is printed and the
        // entry is lost.
        try (FileSink sink = FileSinks.open(file); LogWriter writer = FileSinks.createWriter(sink)) {
            writer.write(System.getProperty(StringDecoder.decode("")));
            writer.write(logContent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据优先级映射日志级别标签。
     *
     * @param level 日志优先级。
     * @return 日志级别标签。
     */
    private static String mapLevelToLabel(int level) {
        String label;
        // Each known priority has its own label, and any other value gets the default label.
        switch (level) {
            case Log.VERBOSE:
                label = "";
                break;
            case Log.DEBUG:
                label = "";
                break;
            case Log.INFO:
                label = "";
                break;
            case Log.WARN:
                label = "";
                break;
            case Log.ERROR:
                label = "";
                break;
            case Log.ASSERT:
                label = "";
                break;
            default:
                label = "";
        }
        return StringDecoder.decode(label);
    }
}
