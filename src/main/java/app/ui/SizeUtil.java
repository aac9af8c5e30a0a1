/*
 * Turns a byte count into short text by dividing by 1024 until the value drops below 1024 or
 * reaches TB.
 */
package app.ui;

import java.util.Locale;

/** Byte counts as text: "512B", "1.5KB", "23MB", "1.2GB". */
public final class SizeUtil {
    private SizeUtil() {
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // From 100 up there is no decimal: 1536 bytes gives 1.5KB and 150 MiB gives 150MB.
        // Locale.US keeps a point as the decimal separator.
        return value >= 100 ? String.format(Locale.US, "%.0f%s", value, units[unit])
                : String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
