/*
 * Case and slash normalisation so names and paths compare as plain strings.
 */
package app.ui;

import java.util.Locale;

/** Normal forms used to match folder names and paths of the trash rules (case-insensitive like shared storage). */
public final class TextNormalizer {

    private TextNormalizer() {
    }

    public static String normalize(String text) {
        // Locale.US keeps lower-casing the same whatever the device language is; null stays null.
        return text == null ? null : text.trim().toLowerCase(Locale.US);
    }

    /** Relative path without leading, trailing or doubled slashes, lower case. */
    public static String normalizePath(String path) {
        if (path == null) return null;
        // Example: "\Android//Data/" becomes "/Android/Data/" here, then loses both edge slashes
        // and is lower-cased to "android/data".
        String p = path.trim().replace('\\', '/').replaceAll("/{2,}", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.US);
    }
}
