/*
 * Gives subclasses typed read and write helpers over the SharedPreferences they return from
 * getPreferences. Each getter takes the default to use when the key is absent. Each setter commits
 * with apply, which changes the in-memory value at once and writes to disk in the background.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Base of a preference-backed store: a subclass names its file (getPreferences), this reads and writes it. */
public abstract class PrefsStore {

    /**
     * Called on every read and write, so it should return the same open file each time rather than
     * build one.
     */
    public abstract SharedPreferences getPreferences();

    /** Opens a preference file, shared between the app's processes when multiProcess is set. */
    @SuppressWarnings("deprecation")
    public static SharedPreferences openPreferences(Context context, String name, boolean multiProcess) {
        // Multi-process mode makes the platform check the file on disk for changes other processes
        // made. Private mode relies on this process's cached copy.
        return context.getSharedPreferences(name, multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        // True for a key stored with any type, even one whose typed getter would fail.
        return getPreferences().contains(key);
    }

    public String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public void putString(String key, String value) {
        // Writes asynchronously; a crash before the disk write can lose the value even though
        // reads already see it.
        getPreferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public void putInt(String key, int value) {
        // Storing a value under a key that holds another type replaces it; reading it with the old
        // type's getter would then fail.
        getPreferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }
}
