/*
 * Reads and writes three settings (a threshold, an interval and a last time) in one private
 * SharedPreferences file, reached through the application singleton. The getters fall back to
 * defaults of 30, 5 and 0 when a key has never been written.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

public class BoostPrefs2 {
    private static final String PREFS_NAME = StringDecoder.decode("");
    public static final String KEY_LAST_TIME = StringDecoder.decode("");
    public static final String KEY_THRESHOLD = StringDecoder.decode("");
    public static final String KEY_INTERVAL = StringDecoder.decode("");
    private static final String KEY_EXTRA = StringDecoder.decode("");
    public static final int MAX_ITEMS = 40;

    public static int getThreshold() {
        return getPrefs().getInt(KEY_THRESHOLD, 30);
    }

    public static int getInterval() {
        return getPrefs().getInt(KEY_INTERVAL, 5);
    }

    public static long getLastTime() {
        return getPrefs().getLong(KEY_LAST_TIME, 0L);
    }

    /**
     * Looks the file up on every call, so BoostApplication.getInstance must already return a live
     * application.
     */
    private static SharedPreferences getPrefs() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setThreshold(int threshold) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(KEY_THRESHOLD, threshold);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    public static void setInterval(int interval) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(KEY_INTERVAL, interval);
        editor.apply();
    }

    public static void setLastTime(long time) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(KEY_LAST_TIME, time);
        editor.apply();
    }
}
