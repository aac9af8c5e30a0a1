/*
 * Writes every ad message under the single tag AdLog, with the caller's tag moved into the message
 * text. log and info are both info level; logEvent writes event=value at info level.
 */
package app.ui;

import android.util.Log;

/** Log of the ad flows (load, show, orders). */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void log(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void logEvent(String event, String value) {
        Log.i(TAG, "event " + event + "=" + value);
    }
}
