/*
 * Wraps android.util.Log behind a global enabled flag; info logs at INFO, info2 at DEBUG, and
 * String.valueOf turns a null message into "null".
 */
package app.ui;

import android.util.Log;

/** Log facade over android.util.Log used by the scene screens. */
public class AppLog {
    public static boolean enabled = true;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info2(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
