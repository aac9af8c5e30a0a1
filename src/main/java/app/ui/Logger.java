/*
 * Static facade over the Android log. Debug, info and event lines obey the enabled switch, while
 * warnings and errors are always written.
 */
package app.ui;

import android.util.Log;

/** Log facade over android.util.Log. */
public class Logger {
    /**
     * Mutable at run time; turning it off silences log, both info overloads, i and event, but not
     * warn, error or logError.
     */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    /**
     * Joins prefix and message by plain string concatenation, so a null prefix becomes the text
     * null; e.g. prefix scan: and msg done give scan:done.
     */
    public static void info(String tag, String prefix, String msg) {
        info(tag, prefix + msg);
    }

    public static void i(String tag, String prefix, String msg) {
        info(tag, prefix + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /** An event line: kept in the log under the event's name. */
    public static void event(String name, String value) {
        // Logged at info level, subject to the enabled switch.
        if (enabled) {
            Log.i(name, String.valueOf(value));
        }
    }
}
