/*
 * Static accessors over the private clean_settings preferences file. Each write is one editor
 * committed with apply, which updates memory at once and saves to disk in the background. Scan
 * times, clean times, the last check and a pending flag share the file, and the getters read 0 or
 * false before the first write.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

/** Times and results of the junk scans and cleans, and the speed test's pending flag. */
public final class SettingsUtils {
    private static final String PREFS = "clean_settings";

    private SettingsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the time of a clean, and notes it as the last check. */
    public static void setLastCleanTime(Context context, long time) {
        // One edit stores both keys, so every clean also counts as the latest check.
        prefs(context).edit().putLong("last_clean", time).putLong("last_check", time).apply();
    }

    /** Keeps the names of the apps whose memory the last clean freed. */
    public static void saveCleanedNames(Context context, List<String> names) {
        // Copied into a HashSet, so duplicates collapse and order is lost. A null list fails with
        // NullPointerException.
        prefs(context).edit().putStringSet("cleaned_names", new HashSet<String>(names)).apply();
    }

    /** Keeps the time a scan started; the first one is kept as the start time too. */
    public static void setScanTime(Context context, long time) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putLong("last_scan", time);
        // start_time is written once. A first scan at time 100 writes both keys, and a later scan
        // at 200 only moves last_scan.
        if (!prefs.contains("start_time")) {
            editor.putLong("start_time", time);
        }
        editor.apply();
    }

    /** Time of the first scan, 0 before one. */
    public static long getStartTime(Context context) {
        return prefs(context).getLong("start_time", 0L);
    }

    public static long getLastCheckTime(Context context) {
        // Among these methods, only setLastCleanTime writes last_check.
        return prefs(context).getLong("last_check", 0L);
    }

    public static boolean isPending(Context context) {
        return prefs(context).getBoolean("pending", false);
    }

    public static void setPending(Context context, boolean pending) {
        prefs(context).edit().putBoolean("pending", pending).apply();
    }
}
