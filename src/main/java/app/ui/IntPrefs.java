/*
 * Reads and writes int values in one private SharedPreferences file named by PREFS_NAME. The
 * SharedPreferences instance is fetched from the first Context passed in and cached statically, so
 * later calls ignore their Context.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores int preferences inside a dedicated SharedPreferences file.
 */
public class IntPrefs {

    private static final String PREFS_NAME = StringDecoder.decode("");
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates memory at once, so getInt sees the value immediately, and writes to disk
        // in the background.
        getPrefs(context).edit().putInt(key, value).apply();
    }

}
