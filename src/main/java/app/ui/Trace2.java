/*
 * Writes debug messages under the tag "Trace" only when BuildFlags.isDebug is true; a null message
 * logs as "null".
 */
package app.ui;

import android.util.Log;

/** Debug trace of the remote config, written to the log in debug builds. */
public final class Trace2 {

    private static final String TAG = "Trace";

    private Trace2() {
    }

    public static void log(String message) {
        if (BuildFlags.isDebug) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
