/*
 * Double-checked singleton over DbKeyValueStore using the settings table of settings.db, plus a
 * string getter with a default.
 */
package app.ui;

import android.content.Context;

/** The app's one settings key-value store, kept in its own database. */
public class SettingsStore extends DbKeyValueStore {
    private static volatile SettingsStore instance;

    private SettingsStore(Context context) {
        super(context, "settings.db", "settings");
    }

    public static SettingsStore getInstance(Context context) {
        // The volatile field lets callers skip the lock once the instance exists. The second check
        // inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (SettingsStore.class) {
                if (instance == null) {
                    // The first caller's application context is kept and later contexts are
                    // ignored, so the singleton never holds an activity.
                    instance = new SettingsStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The stored string, or def when none is stored. */
    public String getString(String key, String def) {
        String value = getString(key);
        // Falls back to def whenever the base lookup returns null.
        return value == null ? def : value;
    }
}
