package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/** Lock and charge screen state: when each was last shown, the charge start, and the lock-screen show count. */
public class SettingsStore2 {
    private static volatile SettingsStore2 instance;
    private final SharedPreferences prefs;

    private SettingsStore2(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("lock_settings", Context.MODE_PRIVATE);
    }

    public static SettingsStore2 getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingsStore2.class) {
                if (instance == null) {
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
        prefs.edit().putLong("recharge_show", time).apply();
    }

    public long getLastRechargeShowTime() {
        return prefs.getLong("recharge_show", 0L);
    }

    /** The lock screen was shown. */
    public void setGlobalPValue(long time) {
        prefs.edit().putLong("lock_saver_show", time).apply();
    }

    public long getLastLockSaverShowTime() {
        return prefs.getLong("lock_saver_show", 0L);
    }

    public long getLastMediumShowTime() {
        return prefs.getLong("medium_show", 0L);
    }

    public long getChargeStartTime() {
        return prefs.getLong("charge_start_time", 0L);
    }

    public int getChargeStartLevel() {
        return prefs.getInt("charge_start_level", 0);
    }

    /** How many times the lock screen came on. */
    public int getOffset() {
        return prefs.getInt("offset", 0);
    }

    public void setOffset(int offset) {
        prefs.edit().putInt("offset", offset).apply();
    }
}
