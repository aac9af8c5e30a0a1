/*
 * Zero-fills a char array in place; a null array is ignored.
 */
package app.ui;

import java.util.Arrays;

/** Overwrites secrets in memory once they are used. */
public final class SecureWipe {
    private SecureWipe() {
    }

    public static void wipe(char[] secret) {
        if (secret != null) {
            Arrays.fill(secret, '\0');
        }
    }
}
