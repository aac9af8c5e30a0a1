/*
 * Writes a warning, with its cause, under one fixed tag.
 */
package app.ui;

import android.util.Log;

/** Warning log of the animation loader. */
public class LottieLog {
    private static final String TAG = "LOTTIE";

    public static void warning(String msg, Throwable t) {
        Log.w(TAG, msg, t);
    }
}
