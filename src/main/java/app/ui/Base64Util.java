/*
 * Static pair over android.util.Base64: encode emits one unbroken line (NO_WRAP), and decode reads
 * with the default flags.
 */
package app.ui;

import android.util.Base64;

/** Base64 without line breaks, bytes in and out. */
public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
