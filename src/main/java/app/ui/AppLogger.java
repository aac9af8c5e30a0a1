/*
 * Always logs at VERBOSE, with no switch; null messages print as "null".
 */
package app.ui;

import android.util.Log;

/** Verbose log facade. */
public class AppLogger {
    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
