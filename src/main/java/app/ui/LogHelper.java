/*
 * Writes to the Android log under one fixed tag. Debug lines are gated by BuildFlags.isDebug, and
 * every other level is always written.
 */
package app.ui;

import android.util.Log;

/** Log facade of the download and report clients. */
public class LogHelper {
    private static final String TAG = "LogHelper";

    /**
     * Dropped entirely unless BuildFlags.isDebug is set. String.valueOf turns a null message into
     * the text null rather than failing.
     */
    public static void logDebug(String msg) {
        if (BuildFlags.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    /**
     * e and logError write the same error line.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logErrorWithThrowable(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
