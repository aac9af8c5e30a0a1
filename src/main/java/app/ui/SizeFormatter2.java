/*
 * Thin wrappers over SizeFormatter3.toSizeParts, which yields a number text and a unit text.
 * format joins the two, and formatPair returns them as a Pair. formatSize does the same as
 * formatPair.
 */
package app.ui;

import android.util.Pair;

/** Byte sizes as text ("12.3" + unit), whole or split in value and unit; labels trimmed. */
public class SizeFormatter2 {

    public static String format(long bytes) {
        String[] parts = SizeFormatter3.toSizeParts(bytes);
        return parts[0] + parts[1];
    }

    /** An app label with leading blanks (incl. no-break spaces) removed. */
    public static String format(String label) {
        // A null label gives null back.
        return label == null ? null : SizeFormatter3.trimLeading(label);
    }

    public static Pair<String, String> formatPair(long bytes) {
        String[] parts = SizeFormatter3.toSizeParts(bytes);
        return new Pair<>(parts[0], parts[1]);
    }

    public static Pair<String, String> formatSize(long bytes) {
        return formatPair(bytes);
    }
}
