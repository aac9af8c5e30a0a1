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
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private SimpleDateFormat dateFormat;

    public FileLogger(Context context) {
        logFile = new File(context.getExternalFilesDir(null), StringCodec.decode(""));
        dateFormat = new SimpleDateFormat(StringCodec.decode(""));
        executor.execute(() -> appendToFile(logFile, StringCodec.decode("") + dateFormat.format(new Date()) + StringCodec.decode("")));
    }

    private void appendToFile(File file, String message) {
        try (FileSink sink = FileSinks.open(file);
             LogWriter writer = FileSinks.buffer(sink)) {
            writer.writeString(System.getProperty(StringCodec.decode("")));
            writer.writeString(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String levelLabel(int priority) {
        switch (priority) {
            case Log.VERBOSE: return StringCodec.decode("");
            case Log.DEBUG: return StringCodec.decode("");
            case Log.INFO: return StringCodec.decode("");
            case Log.WARN: return StringCodec.decode("");
            case Log.ERROR: return StringCodec.decode("");
            case Log.ASSERT: return StringCodec.decode("");
            default: return StringCodec.decode("");
        }
    }

    @Override
    public void log(final int priority, @Nullable final String tag, @NotNull final String message, @Nullable final Throwable t) {
        if (priority <= Log.DEBUG || !StringCodec.decode("").equals(tag)) {
            return;
        }
        executor.execute(() -> appendToFile(logFile,
                String.format(Locale.US, StringCodec.decode(""),
                        levelLabel(priority),
                        dateFormat.format(new Date()),
                        tag,
                        message
                )));
    }
}
