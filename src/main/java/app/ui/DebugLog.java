/*
 * Writes to Logcat. log writes at debug level only while the public enabled flag is set, under a
 * fixed tag unless one is given, and print always writes at info level.
 */
package app.ui;

import android.util.Log;

/** Debug log facade of the encrypted stores. */
public class DebugLog {
    private static final String TAG = "DebugLog";
    public static boolean enabled = true;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void print(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
