/*
 * Stores two values in the private booster_db preferences: the key of the last row read and a flag
 * marking that a pass is running. Together they let a paged query resume where it stopped.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

/** Paging state of the booster database's file query: the last row's key, and whether a pass is under way. */
public final class Prefs {
    private static final String PREFS = "booster_db";

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        // Asks the application for the preference file on each call; Android caches the file, so
        // repeated calls share one instance.
        return BoostApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setFlag(boolean flag) {
        prefs().edit().putBoolean("flag", flag).apply();
    }

    public static long getLastId() {
        // Returns 0 until some id has been stored, so the first pass starts from the beginning.
        return prefs().getLong("last_id", 0L);
    }

    public static void setLastId(long id) {
        // apply updates the in-memory value at once and writes to disk later, so a getLastId right
        // after sees the new id.
        prefs().edit().putLong("last_id", id).apply();
    }
}
