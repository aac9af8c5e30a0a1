/*
 * Lazily built singleton over the private preferences file "ad_settings", holding one long
 * timestamp.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Ad settings kept in preferences: the time the ad timestamp was first recorded (AdStatus). */
public class AdSettings {
    private static final String KEY_RECORDED_TIME = "recorded_time";
    private static volatile AdSettings instance;
    private final SharedPreferences prefs;

    private AdSettings(Context context) {
        // Only the preferences object is kept, opened from the application context, so no caller's
        // activity is retained.
        prefs = context.getApplicationContext().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static AdSettings getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance once even when several
        // threads call first; later calls skip the lock.
        if (instance == null) {
            synchronized (AdSettings.class) {
                if (instance == null) {
                    instance = new AdSettings(context);
                }
            }
        }
        return instance;
    }

    /** The first recorded time, 0 until one is set. */
    public long getRecordedTime() {
        return prefs.getLong(KEY_RECORDED_TIME, 0);
    }

    public void setRecordedTime(long time) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value from memory.
        prefs.edit().putLong(KEY_RECORDED_TIME, time).apply();
    }
}
