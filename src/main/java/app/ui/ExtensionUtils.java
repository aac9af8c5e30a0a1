/*
 * Returns a path's extension in lower case, looking only at the part after the last slash.
 */
package app.ui;

import java.util.Locale;

/** The lower-case extension of a file path, without the dot; empty when there is none. */
public final class ExtensionUtils {
    private ExtensionUtils() {
    }

    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // For example "a/b.TXT" gives "txt", while "a.b/c" and "x." give no extension, because the
        // dot must come after the slash and before the last character.
        return dot > slash && dot < path.length() - 1 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }
}
