/*
 * Thin wrapper forwarding to android.util.Base64.decode, so malformed input raises that method's
 * IllegalArgumentException.
 */
package app.ui;

import android.util.Base64;

/**
 * Base64 decoding of keys (android.util.Base64).
 */
public final class Base64Codec2 {

    private Base64Codec2() {
    }

    /** Decodes Base64 text; flags are android.util.Base64 flags. */
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
