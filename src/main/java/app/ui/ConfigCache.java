/*
 * Static reader over a private preference file; each call fetches the preferences again through
 * the SDK context.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** The last config the SDK fetched (kept in the "config_cache" preference) and when it was kept. */
public final class ConfigCache {
    private ConfigCache() {
    }

    private static SharedPreferences prefs() {
        return AdSdk.getContext().getSharedPreferences("config_cache", Context.MODE_PRIVATE);
    }

    /** The kept config text, or null. */
    public static String getCachedConfig() {
        return prefs().getString("config", null);
    }

    /** When the config was kept (ms), "0" when none is. */
    public static String getCachedValue() {
        // Stored as a long under "time" and turned into text here; a missing value reads as 0.
        return String.valueOf(prefs().getLong("time", 0L));
    }
}
