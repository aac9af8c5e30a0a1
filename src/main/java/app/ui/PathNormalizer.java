/*
 * Turns " C:\Data//x/ " into "c:/data/x". A lone "/" keeps its slash, null stays null, and
 * Locale.US keeps case folding the same in every locale.
 */
package app.ui;

import java.util.Locale;

/** Normal form of a file path for prefix checks: forward slashes, no doubled or trailing slash, lower case. */
public final class PathNormalizer {

    private PathNormalizer() {
    }

    public static String normalize(String path) {
        if (path == null) return null;
        String p = path.trim().replace('\\', '/').replaceAll("/{2,}", "/");
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.toLowerCase(Locale.US);
    }
}
