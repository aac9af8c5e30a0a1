/*
 * Four independent static helpers for ad views and their image cache. They cover a close that
 * swallows errors, a make-folder check, an MD5 cache key with a hash-code fallback, and a one-shot
 * wait for a view's layout.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import java.io.Closeable;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Small helpers of the ad views and their image cache: closing streams, cache folders, cache keys, layout waits. */
public class AdLoader {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /** Makes the folder if it is not there yet. */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        // True if the folder already exists or mkdirs made it. False when a file stands at the
        // path or creation failed.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** The MD5 of the text in lower-case hex (a disk cache key). */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros: a digest starting with byte 0x0a would otherwise lose
            // its leading zero and give 31 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Used only if MD5 is unavailable: a non-negative decimal of hashCode. The mask turns
            // -5 into 2147483643.
            return String.valueOf(text.hashCode() & 0x7fffffff);
        }
    }

    /** Runs the action once the view has been laid out (at once if it already has a size). */
    public static void doOnLayout(final View view, final Runnable action) {
        // Runs right away only when the view has a width and no pending layout. Otherwise it waits
        // for the next global layout pass.
        if (view.getWidth() > 0 && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the action run once, not on every later
                // layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }
}
