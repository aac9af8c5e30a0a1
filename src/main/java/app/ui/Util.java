/*
 * Media helpers: the SDK level read once, UTF-8 decoding of a byte range, and closing a DataSource
 * while swallowing its IOException.
 */
package app.ui;

import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Small helpers of the media code (ExoPlayer's Util).
 */
public final class Util {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Util() {
    }

    /** Decodes length bytes of data from offset as UTF-8. */
    public static String bytesToString(byte[] data, int offset, int length) {
        // Malformed bytes are replaced rather than thrown, as String's charset constructor does.
        return new String(data, offset, length, UTF_8);
    }

    /** Closes the data source, ignoring any error. */
    public static void closeQuietly(@Nullable DataSource dataSource) {
        // A null source is allowed and does nothing; only IOException is swallowed, and other
        // exceptions still propagate.
        try {
            if (dataSource != null) {
                dataSource.close();
            }
        } catch (IOException e) {
            // Ignored.
        }
    }
}
