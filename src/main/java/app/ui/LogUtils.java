/*
 * Writes an error line, with the exception's stack trace, under the caller's tag.
 */
package app.ui;

import android.util.Log;

/** Exception log facade of the client info builder. */
public class LogUtils {
    public static void logException(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
