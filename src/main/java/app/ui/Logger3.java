/*
 * Lock-screen logging with two independent static switches, both on by default. enabled gates info
 * lines and debug gates debug lines.
 */
package app.ui;

import android.util.Log;

/** Log facade of the lock screen. */
public class Logger3 {
    public static boolean enabled = true;
    public static boolean debug = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
