/*
 * Null-tolerant string helpers.
 */
package app.ui;

/**
 * String checks of the encrypted output.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Compares two strings in order, a null string coming first. */
    public static int compare(String a, String b) {
        // compare(null, "a") is -1, compare("a", null) is 1, and two nulls give 0. Otherwise it
        // uses String.compareTo, which is case-sensitive.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    /** A string is valid when it holds something other than blanks. */
    public static boolean isValid(String str) {
        // trim drops only characters up to U+0020, so "   " is not valid, but a lone no-break
        // space is.
        return str != null && str.trim().length() > 0;
    }
}
