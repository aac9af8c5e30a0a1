/*
 * Wraps the local_prefs SharedPreferences in a lazily created singleton that all callers share.
 * Reads go straight to the file, and writes apply asynchronously.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import java.util.HashSet;
import java.util.Set;

/** The app's local preference file (risk level and counters, launch counts). */
public class LocalPrefs {
    public static final String FILE = "local_prefs";
    private static volatile LocalPrefs instance;
    private final SharedPreferences prefs;

    private LocalPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the volatile field makes the finished object visible to other
     * threads, and the inner check stops two racing first calls from each building one. The
     * application instance must exist by the first call.
     */
    public static LocalPrefs getInstance() {
        if (instance == null) {
            synchronized (LocalPrefs.class) {
                if (instance == null) {
                    instance = new LocalPrefs(BoostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public int getIntValue(String key, int def) {
        return getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public Set<String> getStringSet(String key) {
        // Returns a copy, so callers may change the set without touching the one SharedPreferences
        // holds. A missing key gives an empty set.
        return new HashSet<String>(prefs.getStringSet(key, new HashSet<String>()));
    }

    public void putStringSet(String key, Set<String> set) {
        prefs.edit().putStringSet(key, set).apply();
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
