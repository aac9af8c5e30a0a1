/*
 * A lazily created singleton over the private "app_prefs" SharedPreferences file, plus static and
 * instance pass-throughs to AdPrefetcher for values it stores. Every setter writes with apply(),
 * so the disk write is asynchronous but later reads through the same SharedPreferences see the
 * value at once. Getters fall back to 0, false, true or an empty default when a key was never
 * written, and several getter pairs read the same key.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import java.util.Set;

/**
 * The app's settings and counters (clean counts and sizes, launch and dialog times, permission prompts).
 * Values AdPrefetcher already keeps are read and written through it, so both classes see the same value.
 */
public class AppPrefs2 {
    public static final String FILE = "app_prefs";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile AppPrefs2 instance;
    private final SharedPreferences prefs;

    private AppPrefs2(Context context) {
        // The file is opened once per process, through the singleton.
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static AppPrefs2 getInstance() {
        // Double-checked locking: the outer check keeps later calls lock-free, the inner one stops
        // two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppPrefs2.class) {
                if (instance == null) {
                    // Built from the application object so the instance does not hold an activity.
                    instance = new AppPrefs2(BoostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * The static pass-throughs call AdPrefetcher's static methods and the instance ones below go
     * through AdPrefetcher.getInstance(), so both read whatever AdPrefetcher stores.
     */
    public static boolean isSessionEnded() {
        return AdPrefetcher.isSessionEnded();
    }

    public static int getLastVersionCode() {
        return AdPrefetcher.getLastVersionCode();
    }

    public static void setLastVersionCode(int value) {
        AdPrefetcher.setLastVersionCode(value);
    }

    public static Long getSavedLong() {
        return AdPrefetcher.getSavedLong();
    }

    public static void setSavedLong(Long value) {
        AdPrefetcher.setSavedLong(value);
    }

    public Set<String> getCachedPackageSet() {
        return AdPrefetcher.getInstance().getCachedPackageSet();
    }

    /**
     * getIntQ/setIntQ and getRetryLimit/setRetryLimit pair on AdPrefetcher's instance values, so a
     * setter here changes what AdPrefetcher reads too.
     */
    public int getIntQ() {
        return AdPrefetcher.getInstance().getIntQ();
    }

    public int getRetryLimit() {
        return AdPrefetcher.getInstance().getRetryLimit();
    }

    public long getSavedTimeF() {
        return AdPrefetcher.getInstance().getSavedTimeF();
    }

    public long getSavedTimeW() {
        return AdPrefetcher.getInstance().getSavedTimeW();
    }

    public long getSavedTimeX() {
        return AdPrefetcher.getInstance().getSavedTimeX();
    }

    public long getSavedTimeX0() {
        return AdPrefetcher.getInstance().getSavedTimeX0();
    }

    /**
     * The ads and analytics switches are AdPrefetcher's; this class keeps no copy, so there is
     * nothing to keep in sync.
     */
    public boolean isAdsEnabled() {
        return AdPrefetcher.getInstance().isAdsEnabled();
    }

    public boolean isAnalyticsEnabled() {
        return AdPrefetcher.getInstance().isAnalyticsEnabled();
    }

    public boolean isFeatureEnabledD() {
        return AdPrefetcher.getInstance().isFeatureEnabledD();
    }

    public boolean isFlagHidden() {
        return AdPrefetcher.getInstance().isFlagHidden();
    }

    public boolean isFlagP() {
        return AdPrefetcher.getInstance().isFlagP();
    }

    public boolean isFlagY0() {
        return AdPrefetcher.getInstance().isFlagY0();
    }

    public boolean isOptInFlag() {
        return AdPrefetcher.getInstance().isOptInFlag();
    }

    /**
     * markFlagY0 and isFlagY0 both go to AdPrefetcher; the flag is not stored in app_prefs.
     */
    public void markFlagY0() {
        AdPrefetcher.getInstance().markFlagY0();
    }

    public void setAdsEnabled(boolean value) {
        AdPrefetcher.getInstance().setAdsEnabled(value);
    }

    public void setAnalyticsEnabled(boolean value) {
        AdPrefetcher.getInstance().setAnalyticsEnabled(value);
    }

    public void setErrorCount(int value) {
        AdPrefetcher.getInstance().setErrorCount(value);
    }

    public void setFlagF(boolean value) {
        AdPrefetcher.getInstance().setFlagF(value);
    }

    public void setFlagH0(boolean value) {
        AdPrefetcher.getInstance().setFlagH0(value);
    }

    public void setFlagI(boolean value) {
        AdPrefetcher.getInstance().setFlagI(value);
    }

    public void setIntQ(int value) {
        AdPrefetcher.getInstance().setIntQ(value);
    }

    public void setRetryLimit(int value) {
        AdPrefetcher.getInstance().setRetryLimit(value);
    }

    /**
     * From here on the values live in this class's own file; each key string is shared by its
     * getter and setter, so renaming one silently resets the value to its default.
     */
    public int getCleanCount() {
        return prefs.getInt("cleanCount", 0);
    }

    /**
     * Stores the value as given; incrementing is the caller's job, e.g. read 4, store 5.
     */
    public void setCleanCount(int value) {
        prefs.edit().putInt("cleanCount", value).apply();
    }

    /**
     * getCleanedSize and getTotalCleanedSize read the same key, so both return what
     * setTotalCleanedSize last stored.
     */
    public long getCleanedSize() {
        return prefs.getLong("totalCleanedSize", 0L);
    }

    public long getTotalCleanedSize() {
        return prefs.getLong("totalCleanedSize", 0L);
    }

    public void setTotalCleanedSize(long value) {
        prefs.edit().putLong("totalCleanedSize", value).apply();
    }

    /**
     * dailyLaunchCount holds a bare number with no date beside it; any daily reset is up to
     * callers.
     */
    public int getDailyLaunchCount() {
        return prefs.getInt("dailyLaunchCount", 0);
    }

    public void setDailyLaunchCount(int value) {
        prefs.edit().putInt("dailyLaunchCount", value).apply();
    }

    public int getEventCount() {
        return prefs.getInt("eventCount", 0);
    }

    public void setEventCount(int value) {
        prefs.edit().putInt("eventCount", value).apply();
    }

    public int getExitDialogCount() {
        return prefs.getInt("exitDialogCount", 0);
    }

    public void setExitDialogCount(int value) {
        prefs.edit().putInt("exitDialogCount", value).apply();
    }

    public long getExitDialogTime() {
        return prefs.getLong("exitDialogTime", 0L);
    }

    /**
     * Reads exitDialogTime just like getExitDialogTime; there is no separate count-time key.
     */
    public long getExitDialogCountTime() {
        return prefs.getLong("exitDialogTime", 0L);
    }

    public void setExitDialogTime(long value) {
        prefs.edit().putLong("exitDialogTime", value).apply();
    }

    public int getExitDialogIndex() {
        return prefs.getInt("exitDialogIndex", 0);
    }

    /**
     * The exit dialog uses three keys, a count, a time and an index, each set independently.
     */
    public void setExitDialogIndex(int value) {
        prefs.edit().putInt("exitDialogIndex", value).apply();
    }

    public int getInterstitialCount() {
        return prefs.getInt("interstitialCount", 0);
    }

    public void setInterstitialCount(int value) {
        prefs.edit().putInt("interstitialCount", value).apply();
    }

    /**
     * junkCleanCount is a key apart from cleanCount; the two counters are set separately.
     */
    public int getJunkCleanCount() {
        return prefs.getInt("junkCleanCount", 0);
    }

    public void setJunkCleanCount(int value) {
        prefs.edit().putInt("junkCleanCount", value).apply();
    }

    /**
     * Times are stored as given; 0 means never set.
     */
    public long getLastCleanTime() {
        return prefs.getLong("lastCleanTime", 0L);
    }

    public void setLastCleanTime(long value) {
        prefs.edit().putLong("lastCleanTime", value).apply();
    }

    /**
     * Kept as a String, unlike the long sizes above.
     */
    public String getLastCleanedSize() {
        return prefs.getString("lastCleanedSize", "");
    }

    public void setLastCleanedSize(String value) {
        prefs.edit().putString("lastCleanedSize", value).apply();
    }

    public long getLastLaunchTime() {
        return prefs.getLong("lastLaunchTime", 0L);
    }

    /**
     * Same key as getLastLaunchTime, so both return the same value.
     */
    public long getLastOpenTime() {
        return prefs.getLong("lastLaunchTime", 0L);
    }

    public void setLastLaunchTime(long value) {
        prefs.edit().putLong("lastLaunchTime", value).apply();
    }

    public long getNotificationManagerTime() {
        return prefs.getLong("notificationManagerTime", 0L);
    }

    public void setNotificationManagerTime(long value) {
        prefs.edit().putLong("notificationManagerTime", value).apply();
    }

    /**
     * openCount, statusBefore and statusAfter have no setter in this class and read 0 until
     * something else writes their keys.
     */
    public int getOpenCount() {
        return prefs.getInt("openCount", 0);
    }

    public int getStatusBefore() {
        return prefs.getInt("statusBefore", 0);
    }

    public int getStatusAfter() {
        return prefs.getInt("statusAfter", 0);
    }

    /**
     * tipsHiddenTime, wallpaperPromptTime and notificationManagerTime default to 0, so now minus
     * any of them is large on first run.
     */
    public long getTipsHiddenTime() {
        return prefs.getLong("tipsHiddenTime", 0L);
    }

    public void setTipsHiddenTime(long value) {
        prefs.edit().putLong("tipsHiddenTime", value).apply();
    }

    public long getWallpaperPromptTime() {
        return prefs.getLong("wallpaperPromptTime", 0L);
    }

    public void setWallpaperPromptTime(long value) {
        prefs.edit().putLong("wallpaperPromptTime", value).apply();
    }

    /**
     * Defaults to true until the key is written false; this class has no setter for it.
     */
    public boolean isBackgroundCheckEnabled() {
        return prefs.getBoolean("backgroundCheckEnabled", true);
    }

    /**
     * isFirstLaunchReported, setLaunchReported and markFirstLaunchReported share the
     * launchReported key; markFirstLaunchReported equals setLaunchReported(true).
     */
    public boolean isFirstLaunchReported() {
        return prefs.getBoolean("launchReported", false);
    }

    public void setLaunchReported(boolean value) {
        prefs.edit().putBoolean("launchReported", value).apply();
    }

    public void markFirstLaunchReported() {
        prefs.edit().putBoolean("launchReported", true).apply();
    }

    public boolean isInterstitialPaused() {
        return prefs.getBoolean("interstitialPaused", false);
    }

    public void setInterstitialPaused(boolean value) {
        prefs.edit().putBoolean("interstitialPaused", value).apply();
    }

    public boolean isMemBoostShown() {
        return prefs.getBoolean("memBoostShown", false);
    }

    public void setMemBoostShown(boolean value) {
        prefs.edit().putBoolean("memBoostShown", value).apply();
    }

    /**
     * permissionDeniedForever, permissionPromptShown and storagePermissionDenied start false and
     * flip only through their own setters.
     */
    public boolean isPermissionDeniedForever() {
        return prefs.getBoolean("permissionDeniedForever", false);
    }

    public void setPermissionDeniedForever(boolean value) {
        prefs.edit().putBoolean("permissionDeniedForever", value).apply();
    }

    public boolean isPermissionPromptShown() {
        return prefs.getBoolean("permissionPromptShown", false);
    }

    public void setPermissionPromptShown(boolean value) {
        prefs.edit().putBoolean("permissionPromptShown", value).apply();
    }

    /**
     * Defaults to true, so the tip counts as needed until it is turned off.
     */
    public boolean isPermissionTipNeeded() {
        return prefs.getBoolean("permissionTipNeeded", true);
    }

    public void setPermissionTipNeeded(boolean value) {
        prefs.edit().putBoolean("permissionTipNeeded", value).apply();
    }

    public boolean isStatusReportPending() {
        return prefs.getBoolean("statusReportPending", false);
    }

    public void setStatusReportPending(boolean value) {
        prefs.edit().putBoolean("statusReportPending", value).apply();
    }

    public boolean isStoragePermissionDenied() {
        return prefs.getBoolean("storagePermissionDenied", false);
    }

    public void setStoragePermissionDenied(boolean value) {
        prefs.edit().putBoolean("storagePermissionDenied", value).apply();
    }

    /**
     * These five setters have no matching getter in this class.
     */
    public void markLockClicked() {
        prefs.edit().putBoolean("lockClicked", true).apply();
    }

    public void setCleanDone(boolean value) {
        prefs.edit().putBoolean("cleanDone", value).apply();
    }

    public void setScanCancelled(boolean value) {
        prefs.edit().putBoolean("scanCancelled", value).apply();
    }

    public void setLastActionTime(long value) {
        prefs.edit().putLong("lastActionTime", value).apply();
    }

    public void setPendingJunkSize(long value) {
        prefs.edit().putLong("pendingJunkSize", value).apply();
    }

    /**
     * Reads dataUsageAllowed from this file, false until setDataUsageAllowed is called with true.
     */
    public boolean isDataUsageAllowed(Activity activity) {
        return prefs.getBoolean("dataUsageAllowed", false);
    }

    /**
     * Written with apply(), so reads in this process see the choice at once while the disk write
     * finishes in the background.
     */
    public void setDataUsageAllowed(Activity activity, boolean value) {
        prefs.edit().putBoolean("dataUsageAllowed", value).apply();
    }
}
