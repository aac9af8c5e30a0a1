/*
 * Singleton over the lock_settings preferences file, which getPreferences returns to the base
 * PrefsStore. Its typed accessors keep the show times of the charge and lock screens, the charge
 * start time and level, and a count under the key offset. All of them read 0 when never written.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Lock and charge screen state: when each was last shown, the charge start, and the lock-screen show count. */
public class SettingsStore2 extends PrefsStore {
    private static volatile SettingsStore2 instance;
    private final SharedPreferences prefs;

    private SettingsStore2(Context context) {
        // Opened once from the application context, so the singleton does not hold an activity.
        prefs = openPreferences(context.getApplicationContext(), "lock_settings", false);
    }

    @Override
    public SharedPreferences getPreferences() {
        return prefs;
    }

    public static SettingsStore2 getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore2.class) {
                if (instance == null) {
                    // Only the first caller's context is used to open the file.
                    instance = new SettingsStore2(context);
                }
            }
        }
        return instance;
    }

    public static SettingsStore2 get(Context context) {
        return getInstance(context);
    }

    /** The charge screen was shown. */
    public void setLastShowTime(long time) {
        // Written under recharge_show, the key that getLastRechargeShowTime reads.
        putLong("recharge_show", time);
    }

    public long getLastRechargeShowTime() {
        return getLong("recharge_show", 0L);
    }

    /** The lock screen was shown. */
    public void setGlobalPValue(long time) {
        // Written under lock_saver_show, the key that getLastLockSaverShowTime reads.
        putLong("lock_saver_show", time);
    }

    public long getLastLockSaverShowTime() {
        return getLong("lock_saver_show", 0L);
    }

    public long getLastMediumShowTime() {
        // Reads 0 until a time is written under medium_show.
        return getLong("medium_show", 0L);
    }

    public long getChargeStartTime() {
        return getLong("charge_start_time", 0L);
    }

    public int getChargeStartLevel() {
        // Reads 0 until a level is written under charge_start_level.
        return getInt("charge_start_level", 0);
    }

    /** How many times the lock screen came on. */
    public int getOffset() {
        return getInt("offset", 0);
    }

    public void setOffset(int offset) {
        // Replaces the stored count outright; this method does no counting itself.
        putInt("offset", offset);
    }
}
