/*
 * Static accessors that read and write app state in two SharedPreferences files, each getter and
 * setter pair sharing one key field. Every accessor uses the main file except the secondary token
 * pair, which uses the second file. Writes go through apply, except the version code setter, which
 * uses commit. Getters return a fixed default when a key was never written, so callers treat that
 * default as "not yet recorded". Increment methods read the current value and write it back plus
 * one, and two risk checks combine the initialization and privacy flags with RiskPolicy rules.
 */
package app.ui;

import android.content.SharedPreferences;
import android.content.Context;

import com.app.booster.app.BoostApplication;

/**
 * Preference accessors backed by SharedPreferences.
 */
public class BoostPrefs {

    /**
     * Key names are decoded once while the class initializes, and each getter and setter pair
     * shares one field. Changing a field's decode argument therefore leaves existing entries under
     * the old key unread.
     */
    private static final String keyReserved = StringDecoder.decode("");
    private static final String keyLastError = StringDecoder.decode("");
    private static final String keyLastUpdateTime = StringDecoder.decode("");
    private static final String keyReservedExtra = StringDecoder.decode("");
    private static final String keyOnboardingDone = StringDecoder.decode("");
    private static final String keyLastScanTime = StringDecoder.decode("");
    private static final String keyFirstLaunch = StringDecoder.decode("");
    private static final String keyNotifyEnabled = StringDecoder.decode("");
    private static final String keyLastCleanTime = StringDecoder.decode("");
    private static final String keyLastBoostTime = StringDecoder.decode("");
    private static final String keyLastVersionCode = StringDecoder.decode("");
    private static final String keyLastCheckTime = StringDecoder.decode("");
    private static final String keyAdvertisingId = StringDecoder.decode("");
    private static final String keyFastScanEnabled = StringDecoder.decode("");
    private static final String keyReferrer = StringDecoder.decode("");
    private static final String keyNotificationCount = StringDecoder.decode("");
    private static final String keyAlertCount = StringDecoder.decode("");
    private static final String keyBootCount = StringDecoder.decode("");
    private static final String keyBatteryTemp = StringDecoder.decode("");
    private static final String keyBatteryLevelThreshold = StringDecoder.decode("");
    private static final String keyPrefixedCountBase = StringDecoder.decode("");
    /**
     * Public, unlike most key fields, so other code can name these keys directly.
     * keyInstallTimestamp and keyInstallTime are separate keys with their own accessor pairs.
     */
    public static final String keyLocationEnabled = StringDecoder.decode("");
    public static final String keyInstallTimestamp = StringDecoder.decode("");
    public static final String keyBadgeCount = StringDecoder.decode("");
    public static final String keyInstallTime = StringDecoder.decode("");
    public static final String keyLaunchCount = StringDecoder.decode("");
    public static final String keyDataSaverEnabled = StringDecoder.decode("");
    public static final String keyCrashReported = StringDecoder.decode("");
    public static final String keyCachedRegion = StringDecoder.decode("");
    private static final String keyScanCount = StringDecoder.decode("");
    private static final String keyLastSessionTime = StringDecoder.decode("");
    private static final String keyCleanCount = StringDecoder.decode("");
    private static final String keyBoostCount = StringDecoder.decode("");
    private static final String keyFirstUseTime = StringDecoder.decode("");
    private static final String keyClickCount = StringDecoder.decode("");
    private static final String keyGuideSeen = StringDecoder.decode("");
    private static final String keyLastErrorMessage = StringDecoder.decode("");
    private static final String keySessionToken = StringDecoder.decode("");

    /**
     * Both files are opened during class initialization, so BoostApplication.getInstance() must
     * already return the application before any member here is first used. If it returns null, the
     * call throws and class initialization fails. MODE_PRIVATE keeps the files readable only by
     * this app.
     */
    private static SharedPreferences prefs = BoostApplication.getInstance().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    /**
     * Only the secondary token pair reads or writes this file.
     */
    private static SharedPreferences secondaryPrefs = BoostApplication.getInstance().getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);

    /**
     * Non-final, unlike the keys above, though nothing in this class reassigns them.
     */
    private static String keyUserId = StringDecoder.decode("");
    private static String keyAuthToken = StringDecoder.decode("");
    private static String keyAutoCleanEnabled = StringDecoder.decode("");
    private static String keySecondaryToken = StringDecoder.decode("");
    private static String keyInitialized = StringDecoder.decode("");
    private static String keyPrivacyAgreed = StringDecoder.decode("");
    private static String keyDailyTipEnabled = StringDecoder.decode("");
    private static String keyAdsEnabled = StringDecoder.decode("");
    private static String keyRateAppPrompted = StringDecoder.decode("");

    /**
     * Once this is stored, isInitialized returns true and both risk checks stop consulting
     * RiskPolicy. No method here sets the flag back to false.
     */
    public static void markInitialized() {
        prefs.edit().putBoolean(keyInitialized, true).apply();
    }

    public static boolean isInitialized() {
        return prefs.getBoolean(keyInitialized, false);
    }

    public static void setPrivacyAgreed(boolean val) {
        prefs.edit().putBoolean(keyPrivacyAgreed, val).apply();
    }

    public static boolean isPrivacyAgreed() {
        return prefs.getBoolean(keyPrivacyAgreed, false);
    }

    public static void setUserId(String id) {
        prefs.edit().putString(keyUserId, id).apply();
    }

    public static String getUserId() {
        // Returns the empty string, not null, when no id has been stored.
        return prefs.getString(keyUserId, "");
    }

    public static void setAuthToken(String token) {
        prefs.edit().putString(keyAuthToken, token).apply();
    }

    public static String getAuthToken() {
        // Defaults to the empty string when never set.
        return prefs.getString(keyAuthToken, "");
    }

    public static void setAutoCleanEnabled(boolean val) {
        prefs.edit().putBoolean(keyAutoCleanEnabled, val).apply();
    }

    public static boolean isAutoCleanEnabled() {
        // False until setAutoCleanEnabled(true) is stored.
        return prefs.getBoolean(keyAutoCleanEnabled, false);
    }

    /**
     * isAdsEnabled reads this key with a default of true, so storing false is the only way to turn
     * it off.
     */
    public static void setAdsEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyAdsEnabled, enabled).apply();
    }

    public static void setInstallTimestamp(long timestamp) {
        prefs.edit().putLong(keyInstallTimestamp, timestamp).apply();
    }

    public static long getInstallTimestamp() {
        // Returns 0 until setInstallTimestamp runs. This key is independent of the one used by
        // getInstallTime.
        return prefs.getLong(keyInstallTimestamp, 0L);
    }

    public static String getCachedRegion() {
        return prefs.getString(keyCachedRegion, "");
    }

    public static void setCachedRegion(String region) {
        prefs.edit().putString(keyCachedRegion, region).apply();
    }

    public static long getInstallTime() {
        // Returns 0 until setInstallTime runs.
        return prefs.getLong(keyInstallTime, 0L);
    }

    public static void setInstallTime(long epochMs) {
        prefs.edit().putLong(keyInstallTime, epochMs).apply();
    }

    public static int getClickCount() {
        // Returns 0 until incrementClickCount first writes a value.
        return prefs.getInt(keyClickCount, 0);
    }

    /**
     * Increment the scan count.
     */
    public static void incrementScanCount() {
        // Reads the stored count through getScanCount and writes it plus one, so 7 becomes 8 and
        // an unset count becomes 1. At Integer.MAX_VALUE the int addition wraps to
        // Integer.MIN_VALUE.
        prefs.edit().putInt(keyScanCount, getScanCount() + 1).apply();
    }

    public static void setLastScanTime(Long epochMs) {
        // The Long argument is unboxed for putLong, so passing null throws NullPointerException
        // and nothing is stored.
        prefs.edit().putLong(keyLastScanTime, epochMs).apply();
    }

    public static long getLastScanTime() {
        // Returns 0 until a scan time has been stored.
        return prefs.getLong(keyLastScanTime, 0L);
    }

    public static void setNotificationCount(int count) {
        // Overwrites any previous count; there is no increment for this key.
        prefs.edit().putInt(keyNotificationCount, count).apply();
    }

    public static int getNotificationCount() {
        return prefs.getInt(keyNotificationCount, 0);
    }

    public static void setAlertCount(int count) {
        prefs.edit().putInt(keyAlertCount, count).apply();
    }

    public static int getAlertCount() {
        return prefs.getInt(keyAlertCount, 0);
    }

    public static void setLastCleanTime(Long epochMs) {
        // A null argument throws on unboxing, the same as in setLastScanTime.
        prefs.edit().putLong(keyLastCleanTime, epochMs).apply();
    }

    public static long getLastCleanTime() {
        return prefs.getLong(keyLastCleanTime, 0L);
    }

    public static void setLastBoostTime(Long epochMs) {
        // A null argument throws on unboxing, the same as in setLastScanTime.
        prefs.edit().putLong(keyLastBoostTime, epochMs).apply();
    }

    public static long getLastBoostTime() {
        return prefs.getLong(keyLastBoostTime, 0L);
    }

    public static void incrementCleanCount() {
        // Same read-plus-one step as incrementScanCount, using getCleanCount.
        prefs.edit().putInt(keyCleanCount, getCleanCount() + 1).apply();
    }

    public static void incrementBoostCount() {
        // Same read-plus-one step, using getBoostCount.
        prefs.edit().putInt(keyBoostCount, getBoostCount() + 1).apply();
    }

    public static void incrementClickCount() {
        // Same read-plus-one step, using getClickCount.
        prefs.edit().putInt(keyClickCount, getClickCount() + 1).apply();
    }

    public static int getBoostCount() {
        return prefs.getInt(keyBoostCount, 0);
    }

    public static void setBatteryTemp(float tempCelsius) {
        // Stored as a float; getBatteryTemp returns 0.0 until a value is written.
        prefs.edit().putFloat(keyBatteryTemp, tempCelsius).apply();
    }

    public static float getBatteryTemp() {
        return prefs.getFloat(keyBatteryTemp, 0.0F);
    }

    public static void setBatteryLevelThreshold(int pct) {
        prefs.edit().putInt(keyBatteryLevelThreshold, pct).apply();
    }

    public static int getBatteryLevelThreshold() {
        // Defaults to 50 rather than 0 when never set. The setter stores any int without a range
        // check.
        return prefs.getInt(keyBatteryLevelThreshold, 50);
    }

    public static void setSecondaryToken(String token) {
        // Writes to secondaryPrefs, so this token lives in a separate file from every other value
        // here.
        secondaryPrefs.edit().putString(keySecondaryToken, token).apply();
    }

    public static String getSecondaryToken() {
        return secondaryPrefs.getString(keySecondaryToken, "");
    }

    public static void setOnboardingDone(boolean done) {
        prefs.edit().putBoolean(keyOnboardingDone, done).apply();
    }

    public static boolean isOnboardingDone() {
        // False until setOnboardingDone(true) is stored.
        return prefs.getBoolean(keyOnboardingDone, false);
    }

    public static int getCleanCount() {
        return prefs.getInt(keyCleanCount, 0);
    }

    public static int getScanCount() {
        return prefs.getInt(keyScanCount, 0);
    }

    public static void setLastCheckTime(long epochMs) {
        prefs.edit().putLong(keyLastCheckTime, epochMs).apply();
    }

    public static long getLastCheckTime() {
        return prefs.getLong(keyLastCheckTime, 0L);
    }

    public static void setLastVersionCode(int versionCode) {
        // commit writes to disk synchronously on the calling thread and returns a success flag,
        // which this method discards. Every other setter uses apply, which updates memory at once
        // and writes to disk in the background.
        prefs.edit().putInt(keyLastVersionCode, versionCode).commit();
    }

    public static int getLastVersionCode() {
        // -1 means nothing has been stored yet, so callers can tell a first run apart from any
        // stored code.
        return prefs.getInt(keyLastVersionCode, -1);
    }

    public static void incrementLaunchCount() {
        prefs.edit().putInt(keyLaunchCount, getLaunchCount() + 1).apply();
    }

    public static int getLaunchCount() {
        return prefs.getInt(keyLaunchCount, 0);
    }

    /**
     * Record the timestamp at which the app was first used (only set once).
     */
    public static void recordFirstUseTime() {
        // 0 doubles as "unset". The first call stores the current time in milliseconds; once a
        // value such as 12345 is stored, later calls see it as non-zero and skip the write.
        if (getFirstUseTime() == 0L) {
            prefs.edit().putLong(keyFirstUseTime, System.currentTimeMillis()).apply();
        }
    }

    public static long getFirstUseTime() {
        return prefs.getLong(keyFirstUseTime, 0L);
    }

    public static int getPrefixedCount(int index) {
        // The key is the index's decimal text followed by keyPrefixedCountBase, so index 3 and
        // index 30 read distinct keys. A negative index such as -1 produces a key starting with
        // "-1".
        return prefs.getInt(index + keyPrefixedCountBase, 0);
    }

    public static void setBootCount(int bootCount) {
        prefs.edit().putInt(keyBootCount, bootCount).apply();
    }

    public static int getBootCount() {
        return prefs.getInt(keyBootCount, 0);
    }

    public static void setLastUpdateTime(long epochMs) {
        prefs.edit().putLong(keyLastUpdateTime, epochMs).apply();
    }

    public static long getLastUpdateTime() {
        return prefs.getLong(keyLastUpdateTime, 0L);
    }

    public static void setNotifyEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyNotifyEnabled, enabled).apply();
    }

    public static boolean isNotifyEnabled() {
        return prefs.getBoolean(keyNotifyEnabled, false);
    }

    /**
     * Increments the counter for the given index, up to a maximum of 5.
     */
    public static void setPrefixedCount(int index) {
        // Caps the count at 5: a stored 4 becomes 5, while a stored 5 fails the check and nothing
        // is written. getPrefixedCount is called twice, once for the check and once for the new
        // value. A value above 5 written some other way is left as it is.
        if (getPrefixedCount(index) < 5) {
            prefs.edit().putInt(index + keyPrefixedCountBase, getPrefixedCount(index) + 1).apply();
        }
    }

    public static void setAdvertisingId(String tag) {
        // Passing null to putString removes the entry, after which getAdvertisingId returns its
        // default.
        prefs.edit().putString(keyAdvertisingId, tag).apply();
    }

    public static String getAdvertisingId() {
        // Defaults to null, unlike most string getters here, which default to the empty string.
        return prefs.getString(keyAdvertisingId, null);
    }

    public static void setReferrer(String ref) {
        prefs.edit().putString(keyReferrer, ref).apply();
    }

    public static String getReferrer() {
        // Defaults to null when no referrer has been stored.
        return prefs.getString(keyReferrer, null);
    }

    public static void setDailyTipEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyDailyTipEnabled, enabled).apply();
    }

    public static boolean isDailyTipEnabled() {
        // Defaults to true, so this stays on until false is explicitly stored.
        return prefs.getBoolean(keyDailyTipEnabled, true);
    }

    public static void markNotFirstLaunch() {
        // Only this method writes the first-launch key, and it always writes false, so once called
        // isFirstLaunch never returns true again.
        prefs.edit().putBoolean(keyFirstLaunch, false).apply();
    }

    public static boolean isFirstLaunch() {
        // True until markNotFirstLaunch has run.
        return prefs.getBoolean(keyFirstLaunch, true);
    }

    public static boolean isAdsEnabled() {
        // Defaults to true; only setAdsEnabled(false) changes the result.
        return prefs.getBoolean(keyAdsEnabled, true);
    }

    public static void setLocationEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyLocationEnabled, enabled).apply();
    }

    public static boolean isLocationEnabled() {
        // False until setLocationEnabled(true) is stored.
        return prefs.getBoolean(keyLocationEnabled, false);
    }

    public static void setLastError(String error) {
        prefs.edit().putString(keyLastError, error).apply();
    }

    public static String getLastError() {
        // Returns the empty string when no error has been stored.
        return prefs.getString(keyLastError, "");
    }

    public static void setLastErrorMessage(String errorMessage) {
        prefs.edit().putString(keyLastErrorMessage, errorMessage).apply();
    }

    public static String getLastErrorMessage() {
        // Returns the empty string when nothing has been stored.
        return prefs.getString(keyLastErrorMessage, "");
    }

    public static boolean isRateAppPrompted() {
        // Defaults to true, so this reports true before setRateAppPrompted has ever been called.
        return prefs.getBoolean(keyRateAppPrompted, true);
    }
    public static void setRateAppPrompted(boolean val) {
        prefs.edit().putBoolean(keyRateAppPrompted, val).apply();
    }

    public static void setDataSaverEnabled(boolean enabled) {
        prefs.edit().putBoolean(keyDataSaverEnabled, enabled).apply();
    }

    public static boolean isDataSaverEnabled() {
        // False unless setDataSaverEnabled(true) was stored.
        return prefs.getBoolean(keyDataSaverEnabled, false);
    }

    /** Whether the news page's menu (its exit button) is turned off; on unless set. */
    public static boolean isMenuDisabled() {
        // Reads a literal key instead of a decoded field, and no setter in this class writes it.
        // The result is therefore false unless other code stores true under that key.
        return prefs.getBoolean("menu_disabled", false);
    }

    public static boolean isMediumRiskAllowed() {
        if (!isInitialized()) {
            // Until initialized, use the ad slot's configured value.
            return RiskPolicy.getRule(AdConfig3.AdPlacement.MEDIUM_RISK).isEnabled();
        }
        // After markInitialized, the result is just the stored privacy flag, and the RiskPolicy
        // rule is no longer read.
        return isPrivacyAgreed();
    }

    public static boolean isLockSaverRiskAllowed() {
        if (!isInitialized()) {
            // Until initialized, use the ad slot's configured value.
            return RiskPolicy.getRule(AdConfig3.AdPlacement.LOCK_SAVER_RISK).isLockEnabled();
        }
        // This follows the same switch as isMediumRiskAllowed. The difference is that before
        // initialization the value comes from isLockEnabled on the LOCK_SAVER_RISK rule, not from
        // isEnabled.
        return isPrivacyAgreed();
    }

    public static void setCrashReported(boolean reported) {
        prefs.edit().putBoolean(keyCrashReported, reported).apply();
    }

    public static boolean isCrashReported() {
        // False until setCrashReported(true) is stored.
        return prefs.getBoolean(keyCrashReported, false);
    }

    public static void setFastScanEnabled(boolean fastScanEnabled) {
        prefs.edit().putBoolean(keyFastScanEnabled, fastScanEnabled).apply();
    }

    public static boolean isFastScanEnabled() {
        // Defaults to true, so fast scan is on until false is stored.
        return prefs.getBoolean(keyFastScanEnabled, true);
    }

    public static void setLastSessionTime(long epochMs) {
        prefs.edit().putLong(keyLastSessionTime, epochMs).apply();
    }

    public static long getLastSessionTime() {
        // Returns 0 until a session time has been stored.
        return prefs.getLong(keyLastSessionTime, 0L);
    }

    public static void setSessionToken(String token) {
        prefs.edit().putString(keySessionToken, token).apply();
    }

    public static String getSessionToken() {
        // Returns the empty string when no token has been stored.
        return prefs.getString(keySessionToken, "");
    }

    public static void markGuideSeen() {
        prefs.edit().putBoolean(keyGuideSeen, true).apply();
    }

    public static boolean isGuideSeen() {
        // False until markGuideSeen runs; nothing here clears the flag.
        return prefs.getBoolean(keyGuideSeen, false);
    }

    public static void setBadgeCount(int count) {
        prefs.edit().putInt(keyBadgeCount, count).apply();
    }

    public static int getBadgeCount() {
        // Returns 0 until setBadgeCount stores a value.
        return prefs.getInt(keyBadgeCount, 0);
    }
}
