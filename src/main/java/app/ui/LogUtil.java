/*
 * Writes a warning line under the caller's tag; a null message is written as the text null.
 */
package app.ui;

import android.util.Log;

/** Warning log facade of the media cache. */
public class LogUtil {
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
