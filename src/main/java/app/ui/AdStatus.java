package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton store for settings, flags and timestamps kept in shared preferences.
 *
 * Values are split over three preference files: one named by prefsName,
 * one shared global file and one whose name is derived from the package name.
 */
public class AdStatus {

    private Context appContext;
    private SharedPreferences prefs;
    private static SharedPreferences globalPrefs;

    private final String packagePrefsName;
    private static final String logTag = StringDecoder.decode("");
    private static AdStatus instance = null;

    private static final String prefsName = StringDecoder.decode("");

    // Keys for the time ranges read by getRange and written by setRange
    private static final String KEY_TYPE2_START_PRIMARY = StringDecoder.decode("");
    private static final String KEY_TYPE2_START_SECONDARY = StringDecoder.decode("");
    private static final String KEY_TYPE1_START_PRIMARY = StringDecoder.decode("");
    private static final String KEY_TYPE1_START_SECONDARY = StringDecoder.decode("");
    private static final String KEY_TYPE2_END_PRIMARY = StringDecoder.decode("");
    private static final String KEY_TYPE2_END_SECONDARY = StringDecoder.decode("");
    private static final String KEY_TYPE1_END_PRIMARY = StringDecoder.decode("");
    private static final String KEY_TYPE1_END_SECONDARY = StringDecoder.decode("");

    // Operation tracking keys
    private static final String KEY_COUNT = StringDecoder.decode("");
    private static final String KEY_FLAG_O = StringDecoder.decode("");
    private static final String KEY_TIMESTAMP = StringDecoder.decode("");
    private static final String KEY_TIMESTAMP_SET = StringDecoder.decode("");

    // Configuration keys
    private static final String KEY_PERIOD = StringDecoder.decode("");
    private static final String KEY_STORED_VALUE = StringDecoder.decode("");
    private static final String KEY_UNUSED_T = StringDecoder.decode("");
    private static final String KEY_UNUSED_U = StringDecoder.decode("");
    private static final String KEY_UNUSED_V = StringDecoder.decode("");
    public static final String KEY_FLAG_W = StringDecoder.decode("");
    private static final String KEY_UNUSED_X = StringDecoder.decode("");
    private static final String KEY_LEVEL_VALUE = StringDecoder.decode("");
    private static final String KEY_FLAG_Z = StringDecoder.decode("");
    private static final String KEY_LAST_TIME = StringDecoder.decode("");
    public static final String KEY_MODE = StringDecoder.decode("");
    private static final String KEY_FLAG_G = StringDecoder.decode("");
    private static final String KEY_FLAG_H = StringDecoder.decode("");
    private static final String KEY_FLAG_I = StringDecoder.decode("");
    private static final String KEY_LEVEL = StringDecoder.decode("");
    private static final String KEY_ATTEMPTS = StringDecoder.decode("");
    private static final String KEY_OFFSET = StringDecoder.decode("");

    // Global shared preference keys
    private static final String KEY_GLOBAL_R = StringDecoder.decode("");
    private static String KEY_GLOBAL_O = StringDecoder.decode("");
    private static String KEY_GLOBAL_P = StringDecoder.decode("");
    private static String KEY_GLOBAL_Q = StringDecoder.decode("");
    private static String KEY_GLOBAL_S = StringDecoder.decode("");
    private static String KEY_GLOBAL_T = StringDecoder.decode("");
    private static String KEY_GLOBAL_U = StringDecoder.decode("");
    private static String KEY_GLOBAL_V = StringDecoder.decode("");

    /**
     * Private constructor for singleton pattern.
     *
     * @param context Application context
     */
    private AdStatus(Context context) {
        appContext = context.getApplicationContext();
        globalPrefs = appContext.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);

        String packageName = appContext.getPackageName();

        // Determine package prefs name
        String tmpName;
        if (StringDecoder.decode("").equals(packageName)) {
            tmpName = StringDecoder.decode("");
        }
        else if (!StringDecoder.decode("").equals(packageName)) {
            tmpName = packageName + StringDecoder.decode("");
        }
        else {
            tmpName = StringDecoder.decode("");
        }

        packagePrefsName = tmpName;
    }

    /**
     * Saves timestamp information.
     *
     * @param shouldUpdate Whether to update timestamp; if false, the stored timestamp is reset to 0
     * @param timestamp Timestamp value to save; negative means the current time
     */
    private void saveTimestamp(boolean shouldUpdate, long timestamp) {
        SharedPreferences preferences = this.getTimestampPrefs();

        if (!shouldUpdate) {
            if (!preferences.contains(KEY_TIMESTAMP)) {
                return; // Nothing to reset if no timestamp was stored
            }
        }

        long updateTimestamp;
        if (timestamp >= 0)
            updateTimestamp = timestamp;
        else
            updateTimestamp = System.currentTimeMillis();

        SharedPreferences.Editor editor = preferences.edit();

        if (shouldUpdate) {
            if (AdSettings.getInstance(appContext).getRecordedTime() <= 0) {
                AdSettings.getInstance(appContext).setRecordedTime(updateTimestamp);
                EventTracker.trackNamedEvent(StringDecoder.decode(""));
            }

            editor.putLong(KEY_TIMESTAMP_SET, updateTimestamp);
        }

        if (DebugLog.enabled)
            DebugLog.log(logTag, StringDecoder.decode("") + (shouldUpdate ? updateTimestamp : 0));

        editor.putLong(KEY_TIMESTAMP, shouldUpdate ? updateTimestamp : 0).apply();
        AdManager.getInstance(appContext).setStatusChanged(shouldUpdate);
    }

    /**
     * Gets the singleton instance of AdStatus.
     *
     * @param context Application context
     * @return AdStatus instance
     */
    public static AdStatus getInstance(Context context) {
        if (instance == null) {
            synchronized (AdStatus.class) {
                if (instance == null) {
                    instance = new AdStatus(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Gets the app-specific shared preferences.
     *
     * @return SharedPreferences instance
     */
    private SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                }
            }
        }

       return prefs;
    }

    /**
     * Checks if a timestamp has been recorded.
     *
     * @return true if the stored timestamp is positive, false otherwise
     */
    public boolean hasTimestamp() {
        return this.getTimestampP() > 0;
    }

    /**
     * Reads the flag stored under KEY_FLAG_O.
     *
     * @return stored flag, false if not set
     */
    public boolean isSyncEnabled() {
        SharedPreferences preferences = this.getPrefs();
        return preferences.getBoolean(KEY_FLAG_O, false);
    }

    /**
     * Reads the flag stored under KEY_FLAG_W.
     *
     * @return stored flag, true if not set
     */
    public boolean isAutoEnabled() {
        SharedPreferences preferences = this.getPrefs();
        return preferences.getBoolean(KEY_FLAG_W, true);
    }

    /**
     * Reads the flag stored under KEY_FLAG_I.
     *
     * @return stored flag, false if not set
     */
    public boolean isPendingReset() {
        SharedPreferences preferences = this.getPrefs();
        return preferences.getBoolean(KEY_FLAG_I, false);
    }

    /**
     * Mode constant zero.
     */
    public static final int MODE_DEFAULT = 0;

    /**
     * Mode constant for mode three.
     */
    public static final int MODE_THREE = 3;

    /**
     * Mode constant for mode four.
     */
    public static final int MODE_FOUR = 4;

    /**
     * Mode constant for mode five.
     */
    public static final int MODE_FIVE = 5;


    /**
     * Sets the mode. Values other than 0 and 3 to 5 fall back to MODE_FOUR.
     *
     * @param mode Mode value to set
     */
    public void setMode(int mode) {
        int updateMode = (mode != MODE_DEFAULT && mode < MODE_THREE || mode > MODE_FIVE) ? MODE_FOUR : mode;

        if (this.getMode() != updateMode) {
            this.getPrefs().edit().putInt(KEY_MODE, updateMode).apply();
            AdManager.getInstance(appContext).setModeChanged(updateMode);
        }
    }

    /**
     * Updates the last time record to current time.
     */
    public void recordLastTime() {
        this.getPrefs().edit().putLong(KEY_LAST_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Sets the count value.
     *
     * @param count Count value to set
     */
    public void setCount(int count) {
        SharedPreferences preferences = this.getPrefs();
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_COUNT, count);
        editor.apply();
    }

    /**
     * Sets the stored value.
     *
     * @param value Value to set
     */
    public void setStoredValue(long value) {
        this.getPrefs().edit().putLong(KEY_STORED_VALUE, value).apply();
    }

    /**
     * Sets the flag stored under KEY_FLAG_Z.
     *
     * @param value Flag value
     */
    public void setActive(boolean value) {
        this.getPrefs().edit().putBoolean(KEY_FLAG_Z, value).apply();
    }

    /**
     * Sets the global R value.
     *
     * @param value Value to set
     */
    public void setGlobalRValue(long value) {
        globalPrefs.edit().putLong(KEY_GLOBAL_R, value).apply();
    }

    /**
     * Sets the period value.
     *
     * @param value Value to set
     */
    public void setPeriod(long value) {
        this.getPrefs().edit().putLong(KEY_PERIOD, value).apply();
    }

    /**
     * Sets the level value.
     *
     * @param value Value to set
     */
    public void setLevel(int value) {
        this.getPrefs().edit().putInt(KEY_LEVEL_VALUE, value).apply();
    }

    /**
     * Sets the global P value.
     *
     * @param value Value to set
     */
    public void setGlobalPValue(long value) {
        globalPrefs.edit().putLong(KEY_GLOBAL_P, value).apply();
    }

    /**
     * Sets the global O value.
     *
     * @param value Value to set
     */
    public void setGlobalOValue(long value) {
        globalPrefs.edit().putLong(KEY_GLOBAL_O, value).apply();
    }

    /**
     * Sets the offset value.
     *
     * @param value Value to set
     */
    public void setOffset(int value) {
        this.getPrefs().edit().putInt(KEY_OFFSET, value).apply();
    }

    /**
     * Sets the attempts value.
     *
     * @param value Value to set
     */
    public void setAttempts(int value) {
        this.getPrefs().edit().putInt(KEY_ATTEMPTS, value).apply();
    }

    /**
     * Sets the global U flag.
     *
     * @param value Flag value to set
     */
    public void setGlobalUFlag(boolean value) {
        globalPrefs.edit().putBoolean(KEY_GLOBAL_U, value).apply();
    }

    /**
     * Sets the global S value.
     *
     * @param value Value to set
     */
    public void setGlobalSValue(int value) {
        globalPrefs.edit().putInt(KEY_GLOBAL_S, value).apply();
    }

    /**
     * Sets the global Q value.
     *
     * @param value Value to set
     */
    public void setGlobalQValue(long value) {
        globalPrefs.edit().putLong(KEY_GLOBAL_Q, value).apply();
    }

    /**
     * Sets the global T flag.
     *
     * @param value Flag value to set
     */
    public void setGlobalTFlag(boolean value) {
        globalPrefs.edit().putBoolean(KEY_GLOBAL_T, value).apply();
    }

    /**
     * Sets the timestamp.
     *
     * @param value Timestamp value to set
     */
    public void setTimestamp(long value) {
        if (DebugLog.enabled)
            DebugLog.log(logTag, StringDecoder.decode("") + value);

        this.saveTimestamp(true, value);
    }

    /**
     * Updates the timestamp.
     *
     * @param update Whether to update timestamp
     */
    public void updateTimestamp(boolean update) {
        this.saveTimestamp(update, -1);
    }

    /**
     * Sets the O flag.
     *
     * @param value Flag value to set
     */
    public void setFlagO(boolean value) {
        SharedPreferences preferences = this.getPrefs();
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_FLAG_O, value);
        editor.apply();
    }

    /**
     * Sets the global V value.
     *
     * @param value Value to set
     */
    public void setGlobalVValue(int value) {
        globalPrefs.edit().putInt(KEY_GLOBAL_V, value).apply();
    }

    /**
     * Sets the W flag.
     *
     * @param value Flag value to set
     */
    public void setFlagW(boolean value) {
        SharedPreferences preferences = this.getPrefs();
        SharedPreferences.Editor editor = preferences.edit();

        this.updateTimestamp(value);
        editor.putBoolean(KEY_FLAG_W, value).apply();
    }

    /**
     * Gets the current mode.
     *
     * @return Current mode value
     */
    public int getMode() {
        return this.getPrefs().getInt(KEY_MODE, MODE_FOUR);
    }


    /**
     * Sets the H flag.
     *
     * @param value Flag value to set
     */
    public void setFlagH(boolean value) {
        this.getPrefs().edit().putBoolean(KEY_FLAG_H, value).apply();
    }

    /**
     * Gets the last recorded time.
     *
     * @return Last time value or 0 if not set
     */
    public long getLastTime() {
        return this.getPrefs().getLong(KEY_LAST_TIME, 0);
    }


    /**
     * Sets the G flag.
     *
     * @param value Flag value to set
     */
    public void setFlagG(boolean value) {
        this.getPrefs().edit().putBoolean(KEY_FLAG_G, value).apply();
    }

    /**
     * Gets the current count value.
     *
     * @return Count value or 0 if not set
     */
    public int getCount() {
        return this.getPrefs().getInt(KEY_COUNT, 0);
    }


    /**
     * Marks the I flag as true.
     */
    public void markFlagI() {
        SharedPreferences preferences = this.getPrefs();
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean(KEY_FLAG_I, true);
        editor.apply();
    }

    /**
     * Gets a time range.
     *
     * @param rangeType Type of range (2 or 1)
     * @param isFirstRange Whether to get first or second range
     * @return Array containing start and end times
     */
    public long[] getRange(int rangeType, boolean isFirstRange) {
        SharedPreferences preferences = this.getPrefs();
        long[] range = new long[2];

        range[0] = 0;
        range[1] = 0;

        if (rangeType == 2) {
            if (isFirstRange) {
                range[0] = preferences.getLong(KEY_TYPE2_START_PRIMARY, 0);
                range[1] = preferences.getLong(KEY_TYPE2_END_PRIMARY, 0);
            } else {
                range[0] = preferences.getLong(KEY_TYPE2_START_SECONDARY, 0);
                range[1] = preferences.getLong(KEY_TYPE2_END_SECONDARY, 0);
            }
        } else if (rangeType == 1) {
            if (isFirstRange) {
                range[0] = preferences.getLong(KEY_TYPE1_START_PRIMARY, 0);
                range[1] = preferences.getLong(KEY_TYPE1_END_PRIMARY, 0);
            } else {
                range[0] = preferences.getLong(KEY_TYPE1_START_SECONDARY, 0);
                range[1] = preferences.getLong(KEY_TYPE1_END_SECONDARY, 0);
            }
        }

        range[1] = range[1] * 1000;

        return range;
    }

    /**
     * Sets a time range.
     *
     * @param rangeType Type of range (2 or 1)
     * @param isFirstRange Whether this is first or second range
     * @param startTime Start time
     * @param endTime End time
     */
    public void setRange(int rangeType, boolean isFirstRange, long startTime, long endTime) {
        SharedPreferences preferences = this.getPrefs();
        SharedPreferences.Editor editor = preferences.edit();

        endTime = endTime / 1000;

        if (rangeType == 2) {
            if (isFirstRange) {
                editor.putLong(KEY_TYPE2_START_PRIMARY, startTime);
                editor.putLong(KEY_TYPE2_END_PRIMARY, endTime);
            } else {
                editor.putLong(KEY_TYPE2_START_SECONDARY, startTime);
                editor.putLong(KEY_TYPE2_END_SECONDARY, endTime);
            }
        } else if (rangeType == 1) {
            if (isFirstRange) {
                editor.putLong(KEY_TYPE1_START_PRIMARY, startTime);
                editor.putLong(KEY_TYPE1_END_PRIMARY, endTime);
            } else {
                editor.putLong(KEY_TYPE1_START_SECONDARY, startTime);
                editor.putLong(KEY_TYPE1_END_SECONDARY, endTime);
            }
        }

        editor.apply();
    }

    /**
     * Gets the stored value.
     *
     * @return Stored value or 0 if not set
     */
    public Long getStoredValue() {
        return this.getPrefs().getLong(KEY_STORED_VALUE, 0);
    }

    /**
     * Gets timestamp preferences.
     *
     * @return SharedPreferences instance
     */
    public SharedPreferences getTimestampPrefs() {
        return appContext.getSharedPreferences(packagePrefsName, Context.MODE_PRIVATE);
    }

    /**
     * Gets the global R value.
     *
     * @return Value or 0 if not set
     */
    public long getGlobalRValue() {
        return globalPrefs.getLong(KEY_GLOBAL_R, 0);
    }

    /**
     * Gets the period value.
     *
     * @return Value or 0 if not set
     */
    public long getPeriod() {
        return this.getPrefs().getLong(KEY_PERIOD, 0);
    }


    /**
     * Gets the level value.
     *
     * @return Value or 0 if not set
     */
    public int getLevel() {
        return this.getPrefs().getInt(KEY_LEVEL_VALUE, 0);
    }

    /**
     * Gets the global P value.
     *
     * @return Value or 0 if not set
     */
    public long getGlobalPValue() {
        return globalPrefs.getLong(KEY_GLOBAL_P, 0);
    }

    /**
     * Gets the global O value.
     *
     * @return Value or 0 if not set
     */
    public long getGlobalOValue() {
        return globalPrefs.getLong(KEY_GLOBAL_O, 0);
    }

    /**
     * Gets the offset value.
     *
     * @return Value or 0 if not set
     */
    public int getOffset() {
        return this.getPrefs().getInt(KEY_OFFSET, 0);
    }

    /**
     * Gets the attempts value.
     *
     * @return Value or 0 if not set
     */
    public int getAttempts() {
        return this.getPrefs().getInt(KEY_ATTEMPTS, 0);
    }

    /**
     * Gets the global U flag.
     *
     * @return Value or false if not set
     */
    public boolean getGlobalUFlag() {
        return globalPrefs.getBoolean(KEY_GLOBAL_U, false);
    }

    /**
     * Gets the global S value.
     *
     * @return Value or 0 if not set
     */
    public int getGlobalSValue() {
        return globalPrefs.getInt(KEY_GLOBAL_S, 0);
    }

    /**
     * Gets the global Q value.
     *
     * @return Value or 0 if not set
     */
    public long getGlobalQValue() {
        return globalPrefs.getLong(KEY_GLOBAL_Q, 0);
    }

    /**
     * Gets the global T flag.
     *
     * @return Value or false if not set
     */
    public boolean getGlobalTFlag() {
        return globalPrefs.getBoolean(KEY_GLOBAL_T, false);
    }

    /**
     * Gets the timestamp.
     *
     * @return Timestamp value
     */
    public long getTimestamp() {
        if (DebugLog.enabled)
            DebugLog.log(logTag, StringDecoder.decode("") + getTimestampPrefs().getLong(KEY_TIMESTAMP_SET, 0));

        return getTimestampPrefs().getLong(KEY_TIMESTAMP_SET, 0);
    }

    /**
     * Gets the timestamp P value.
     *
     * @return Timestamp value
     */
    public long getTimestampP() {
        if (DebugLog.enabled)
            DebugLog.log(logTag, StringDecoder.decode("") + getTimestampPrefs().getLong(KEY_TIMESTAMP, 0));

        return getTimestampPrefs().getLong(KEY_TIMESTAMP, 0);
    }


    /**
     * Gets the global V value.
     *
     * @return Value or 0 if not set
     */
    public int getGlobalVValue() {
        return globalPrefs.getInt(KEY_GLOBAL_V, 0);
    }

    /**
     * Gets the H flag.
     *
     * @return Value or false if not set
     */
    public boolean getFlagH() {
        return this.getPrefs().getBoolean(KEY_FLAG_H, false);
    }

    /**
     * Gets the G flag.
     *
     * @return Value or false if not set
     */
    public boolean getFlagG() {
        return this.getPrefs().getBoolean(KEY_FLAG_G, false);
    }

    /**
     * Gets the Z flag.
     *
     * @return Value or true if not set
     */
    public boolean getFlagZ() {
        return this.getPrefs().getBoolean(KEY_FLAG_Z, true);
    }

    /**
     * Checks if a timestamp entry exists in the timestamp preferences.
     *
     * @return true if the entry exists, false otherwise
     */
    public boolean hasTimestampPrefs() {
        return getTimestampPrefs().contains(KEY_TIMESTAMP);
    }
}
