/*
 * Stores and reads the app's flags, indexes, times and counters in one private SharedPreferences
 * file. Most methods fetch that file through BoostApplication.getInstance(); the ones that take a
 * Context open the same file name and mode, so a value written one way is read back the other way.
 * Keys built from a prefix plus a FeatureKey, Placement or package name keep one entry per item.
 * Daily counters reset lazily: getDailyCount and getFeatureDailyCount first call
 * resetDailyCountsIfNeeded, and the today-boost count is checked against the last boost time. Some
 * writers use apply, which persists in the background, and others use commit, which writes
 * synchronously.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

/**
 * SharedPrefs 관련 값들 저장/로드
 */
public class AppPrefs {
    public static long cachedTime;
    public static int cachedValue;
    public static int cachedCount;
    public static int cachedIndex;
    public static long cachedStartTime;
    public static long cachedEndTime;

    public static final int LIMIT_DEFAULT = 5;
    /**
     * Length of the rolling window used by resetDailyCountsIfNeeded and getTodayBoostCount: 24 ×
     * 60 × 60 × 1000 = 86,400,000 ms. It is an int and is widened to long when compared with time
     * differences.
     */
    private static final int ONE_DAY_MS = 86400000;
    /**
     * Name of the preferences file that the accessors open in private mode. It and the key
     * constants below are produced by StringDecoder.decode when the class is initialized.
     */
    private static final String PREFS_NAME = StringDecoder.decode("");
    /**
     * Prefix joined with Placement.key, so each placement gets its own stored index.
     */
    private static final String KEY_PLACEMENT_INDEX = StringDecoder.decode("");
    private static final String KEY_ID = StringDecoder.decode("");
    private static final String KEY_DAYS = StringDecoder.decode("");
    private static final String KEY_PAGE_INDEX = StringDecoder.decode("");
    private static final String KEY_URL = StringDecoder.decode("");
    private static final String KEY_SELECTED_INDEX = StringDecoder.decode("");
    private static final String KEY_RECORD_TIME = StringDecoder.decode("");
    private static final String KEY_LAST_AD_TIME = StringDecoder.decode("");
    private static final String KEY_AD_COUNT = StringDecoder.decode("");
    private static final String KEY_DAILY_COUNT = StringDecoder.decode("");
    /**
     * Prefix joined with FeatureKey.key, giving one daily count per feature. The feature level,
     * last-time and select-index keys are built the same way.
     */
    private static final String KEY_FEATURE_DAILY_COUNT = StringDecoder.decode("");
    private static final String KEY_RATING_DONE = StringDecoder.decode("");
    private static final String KEY_GUIDE_DONE = StringDecoder.decode("");
    private static final String KEY_LAST_VIEW = StringDecoder.decode("");
    /**
     * Package-based keys such as this one, the launch and use counts and the pause time are joined
     * with a package name, so each package gets its own entry.
     */
    private static final String KEY_PACKAGE_TRIAL = StringDecoder.decode("");
    private static final String KEY_GARBAGE_DAY = StringDecoder.decode("");
    /**
     * Matches the literal 30 that getDays returns when no value has been stored.
     */
    public static final int DEFAULT_DAYS = 30;
    private static final String KEY_PACKAGE_LAUNCH_COUNT = StringDecoder.decode("");
    private static final String KEY_PACKAGE_USE_COUNT = StringDecoder.decode("");
    public static final int LIMIT_LARGE = 10;
    private static final String KEY_TRIAL = StringDecoder.decode("");
    private static final String KEY_AD_SHOWN = StringDecoder.decode("");
    public static final int LIMIT_MEDIUM = 5;
    public static final int LIMIT_SMALL = 4;
    private static final String KEY_FEATURE_LAST_TIME = StringDecoder.decode("");
    private static final String KEY_LAST_RESET_TIME = StringDecoder.decode("");
    private static final String KEY_SHOW_COUNT = StringDecoder.decode("");
    private static final String KEY_TOTAL_BOOST_COUNT = StringDecoder.decode("");
    private static final String KEY_TODAY_BOOST_COUNT = StringDecoder.decode("");
    private static final String KEY_LAST_BOOST_TIME = StringDecoder.decode("");
    private static final String KEY_PAUSE_TIME = StringDecoder.decode("");
    private static final String KEY_FIRST_LAUNCH_DONE = StringDecoder.decode("");
    private static final String KEY_INSTALL_DAY = StringDecoder.decode("");
    private static final String KEY_NOTICE_DONE = StringDecoder.decode("");
    private static final String KEY_FEATURE_SELECT_INDEX = StringDecoder.decode("");
    private static final String KEY_FEATURE_LEVEL = StringDecoder.decode("");
    private static final String KEY_LAUNCH_COUNT = StringDecoder.decode("");
    private static final String KEY_FIRST = StringDecoder.decode("");
    private static final String KEY_LAST_PACKAGE_NAME = StringDecoder.decode("");
    private static final String KEY_CPU = StringDecoder.decode("");
    private static final String KEY_CLICK_COUNT = StringDecoder.decode("");
    private static final String KEY_SAVED_TIME = StringDecoder.decode("");
    public static final String KEY_EXTRA = StringDecoder.decode("");
    private static final String KEY_VIDEO_URL = StringDecoder.decode("");

    /**
     * False until setFirstLaunchDone writes true. No method in this class writes false back to
     * this key.
     */
    public static boolean isFirstLaunchDone() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getBoolean(KEY_FIRST_LAUNCH_DONE, false);
    }

    public static boolean isGuideDone() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getBoolean(KEY_GUIDE_DONE, false);
    }

    public static boolean isRatingDone() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getBoolean(KEY_RATING_DONE, false);
    }

    /**
     * Writes without running the daily reset. A caller that increments should read through
     * getFeatureDailyCount first, so a count left over from an expired window is zeroed before it
     * is added to.
     */
    public static void setFeatureDailyCount(FeatureKey featureKey, int day) {
        String key = KEY_FEATURE_DAILY_COUNT + featureKey.key;
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(key, day).apply();
    }

    public static void setDays(int day) {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putInt(KEY_DAYS, day).apply();
    }

    /**
     * Like setFeatureDailyCount, this bypasses the lazy reset; getDailyCount is the reader that
     * applies it.
     */
    public static void setDailyCount(int count) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_DAILY_COUNT, count).apply();
    }

    public static void setShowCount(int count) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_SHOW_COUNT, count).apply();
    }

    public static void setAdShown(boolean adShown) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putBoolean(KEY_AD_SHOWN, adShown).apply();
    }

    public static void setClickCount(int count) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_CLICK_COUNT, count).apply();
    }

    public static void setSavedTime(long value) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putLong(KEY_SAVED_TIME, value).apply();
    }

    /**
     * Uses commit, so the flag is written to disk before the method returns, unlike the setters
     * that use apply.
     */
    public static void setFirstLaunchDone() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_FIRST_LAUNCH_DONE, true);
        editor.commit();
    }

    /**
     * Writes through the caller's Context while getId reads through BoostApplication. Both open
     * the same file name and mode, so they share this entry.
     */
    public static void setId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putString(KEY_ID, id).apply();
    }

    /**
     * Stores one index per Placement. getPlacementIndex returns 0 for a placement that was never
     * stored.
     */
    public static void setPlacementIndex(Placement type, int index) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_PLACEMENT_INDEX + type.key, index).apply();
    }

    public static void setSelectedIndex(Context context, int index) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putInt(KEY_SELECTED_INDEX, index).apply();
    }

    public static void setPageIndex(Context context, int index) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putInt(KEY_PAGE_INDEX, index).apply();
    }

    public static void setUrl(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putString(KEY_URL, url).apply();
    }

    /**
     * getRecordTime reads this entry back without needing a Context.
     */
    public static void setRecordTime(Context context, long time) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putLong(KEY_RECORD_TIME, time).apply();
    }

    public static void setAdCount(int count) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_AD_COUNT, count).apply();
    }

    /**
     * Reads and writes through the same SharedPreferences object. A missing count reads as 0, so
     * the first call stores 1.
     */
    public static void increaseLaunchCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putInt(KEY_LAUNCH_COUNT, pref.getInt(KEY_LAUNCH_COUNT, 0) + 1).apply();
    }

    /**
     * Committed synchronously. It also moves the start of the window that getTodayBoostCount uses
     * to decide whether the stored today count still applies.
     */
    public static void setLastBoostTime(long time) {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(KEY_LAST_BOOST_TIME, time);
        editor.commit();
    }

    /**
     * 마지막 초기화 후 하루가 지났으면 일일 카운트를 0으로 되돌린다.
     */
    public static void resetDailyCountsIfNeeded() {
        // One timestamp is used both for the elapsed-time check and for the new reset time, so
        // both refer to the same moment.
        long now = System.currentTimeMillis();
        long lastTime = getLastResetTime();
        // A stored time of 0 means no reset has been recorded yet. The first call only starts the
        // window and leaves the counts untouched.
        if (lastTime == 0) {
            setLastResetTime(now);
            return;
        }
        long duration = now - lastTime;
        // More than one full day must pass. A reset recorded at 10:00 does not repeat at 10:00 the
        // next day, where the duration is exactly 86,400,000, but it does one millisecond later.
        // The window runs from the last reset, not from a calendar day. A clock set backwards
        // gives a negative duration, so nothing resets.
        if (duration > ONE_DAY_MS) {
            setDailyCount(0);
            // Zeroes the daily count of every FeatureKey constant, so a constant added to the enum
            // is covered here too.
            FeatureKey[] keys = FeatureKey.values();
            for (FeatureKey key : keys) {
                setFeatureDailyCount(key, 0);
            }
            // The new reset time is stored after the counts are cleared, so the next window starts
            // now.
            setLastResetTime(now);
        }
    }

    public static void increaseBoostCount() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // getTodayBoostCount runs before setLastBoostTime, so it is judged against the previous
        // boost. If that boost was over a day ago, the stored count reads as 0 and this stores 1.
        // Writing the time first would make a stale count look current, and it would be
        // incremented instead.
        editor.putInt(KEY_TODAY_BOOST_COUNT, (getTodayBoostCount() + 1));
        editor.commit();
        setLastBoostTime(System.currentTimeMillis());
        // The total grows with every boost and is never reset by this class.
        increaseTotalBoostCount();
    }

    public static int getDays() {
        // Returns 30 when no value was stored, the same value as DEFAULT_DAYS.
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_DAYS, 30);
    }

    public static void increaseTotalBoostCount() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_TOTAL_BOOST_COUNT, (getTotalBoostCount() + 1));
        editor.commit();
    }

    public static int getDailyCount() {
        // Runs the lazy reset first, so a count from a window older than a day reads as 0 and is
        // also cleared in storage.
        resetDailyCountsIfNeeded();
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_DAILY_COUNT, 0);
    }

    public static void setInstallDay(int dayInstall) {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_INSTALL_DAY, dayInstall);
        editor.commit();
    }

    public static int getShowCount() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_SHOW_COUNT, 0);
    }

    /**
     * Private because only resetDailyCountsIfNeeded should move the reset window.
     */
    private static void setLastResetTime(long value) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putLong(KEY_LAST_RESET_TIME, value).apply();
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void setFeatureLevel(FeatureKey featureKey, int level) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_FEATURE_LEVEL + featureKey.key, level).apply();
    }

    public static int getFeatureDailyCount(FeatureKey featureKey) {
        // Same lazy reset as getDailyCount. One reset clears the counts of all features, not just
        // the one asked for.
        resetDailyCountsIfNeeded();
        String key = KEY_FEATURE_DAILY_COUNT + featureKey.key;
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setVideoUrl(String videoUrl) {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        pref.edit().putString(KEY_VIDEO_URL, videoUrl).apply();
    }

    public static int getLaunchCount(Context context) {
        // Uses the caller's Context but the same file as increaseLaunchCount, so it sees that
        // counter.
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return pref.getInt(KEY_LAUNCH_COUNT, 0);
    }

    /**
     * One pause time per package name, written with commit. getPauseTime returns 0 for a package
     * that was never stored.
     */
    public static void setPauseTime(String pkgName, long pauseTime) {
        String key = KEY_PAUSE_TIME + pkgName;
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, pauseTime);
        editor.commit();
    }

    public static int getClickCount() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_CLICK_COUNT, 0);
    }

    public static void setGarbageDay(int dayGarbage) {
        String key = KEY_GARBAGE_DAY;
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, dayGarbage);
        editor.commit();
    }

    public static long getSavedTime() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(KEY_SAVED_TIME, 0L);
    }

    /**
     * Overwrites the stored value and does not add to it. Any counting is left to the caller.
     */
    public static void setPackageLaunchCount(String packageName, int count) {
        String key = KEY_PACKAGE_LAUNCH_COUNT + packageName;
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, count);
        editor.commit();
    }

    public static String getId() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return pref.getString(KEY_ID, "");
    }

    public static void setPackageUseCount(String packageName, int count) {
        String key = KEY_PACKAGE_USE_COUNT + packageName;
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, count);
        editor.commit();
    }

    public static int getPlacementIndex(Placement type) {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_PLACEMENT_INDEX + type.key, 0);
    }

    public static void setLastView(int view) {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(KEY_LAST_VIEW, view);
        editor.commit();
    }

    public static int getSelectedIndex() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_SELECTED_INDEX, 0);
    }

    public static void setPackageTrial(String packageName, boolean isTrial) {
        String key = KEY_PACKAGE_TRIAL + packageName;
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, isTrial);
        editor.commit();
    }

    public static int getPageIndex() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_PAGE_INDEX, 0);
    }

    public static void setGuideDone() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_GUIDE_DONE, true);
        editor.commit();
    }

    public static String getUrl() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getString(KEY_URL, "");
    }

    public static void setRatingDone() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KEY_RATING_DONE, true);
        editor.commit();
    }

    public static long getRecordTime() {
        // A default of -1 lets callers tell a time that was never recorded apart from a stored 0.
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(KEY_RECORD_TIME, -1L);
    }

    public static void setLastAdTime(long lastAdTime) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putLong(KEY_LAST_AD_TIME, lastAdTime).apply();
    }

    public static int getAdCount() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_AD_COUNT, 0);
    }

    public static void setFeatureLastTime(FeatureKey featureKey, long lastTime) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putLong(KEY_FEATURE_LAST_TIME + featureKey.key, lastTime).apply();
    }

    public static long getLastBoostTime() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(KEY_LAST_BOOST_TIME, 0L);
    }

    public static void setFeatureSelectIndex(FeatureKey featureKey, int selectIndex) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_FEATURE_SELECT_INDEX + featureKey.key, selectIndex).apply();
    }

    /**
     * 마지막 부스트 후 하루가 지나지 않았을 때만 저장된 카운트를 돌려준다.
     */
    public static int getTodayBoostCount() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        long time = getLastBoostTime();
        // Before any boost the last time is 0, so the difference equals the current epoch time and
        // the method returns 0. Example: a last boost 23 hours ago returns the stored count, while
        // one 25 hours ago returns 0, even though the old value stays stored until
        // increaseBoostCount overwrites it. The window restarts at each boost, so boosts less than
        // a day apart keep adding to the same count.
        if ((System.currentTimeMillis() - time) < ONE_DAY_MS)
            return pref.getInt(KEY_TODAY_BOOST_COUNT, 0);
        return 0;
    }

    public static void setTrial(boolean isTrial) {
        // Committed synchronously, unlike setFirst and setNoticeDone, which use apply.
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putBoolean(KEY_TRIAL, isTrial).commit();
    }

    public static int getTotalBoostCount() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_TOTAL_BOOST_COUNT, 0);
    }

    public static void setCpu(int cpu) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putInt(KEY_CPU, cpu).apply();
    }

    public static int getInstallDay() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_INSTALL_DAY, 0);
    }

    public static void setLastPackageName(String pkgName) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putString(KEY_LAST_PACKAGE_NAME, pkgName).apply();
    }

    public static boolean isFirst() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getBoolean(KEY_FIRST, false);
    }

    public static void setNoticeDone() {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putBoolean(KEY_NOTICE_DONE, true).apply();
    }

    public static int getFeatureLevel(FeatureKey featureKey) {
        // A feature whose level was never stored reads as 0.
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_FEATURE_LEVEL + featureKey.key, 0);
    }

    public static String getVideoUrl() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return pref.getString(KEY_VIDEO_URL, "");
    }

    public static long getPauseTime(String pkgName) {
        String key = KEY_PAUSE_TIME + pkgName;
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(key, 0);
    }

    public static int getPackageUseCount(String pkgName) {
        String key = KEY_PACKAGE_USE_COUNT + pkgName;
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(key, 0);
    }

    public static long getLastAdTime() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(KEY_LAST_AD_TIME, 0);
    }

    public static long getFeatureLastTime(FeatureKey featureKey) {
        // -1 means no time has been stored for this feature, so it is not mistaken for the epoch.
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(KEY_FEATURE_LAST_TIME + featureKey.key, -1L);
    }

    public static int getFeatureSelectIndex(FeatureKey featureKey) {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_FEATURE_SELECT_INDEX + featureKey.key, 0);
    }

    public static int getCpu() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getInt(KEY_CPU, 0);
    }

    public static String getLastPackageName() {
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getString(KEY_LAST_PACKAGE_NAME, "");
    }

    public static boolean isNoticeDone() {
        SharedPreferences pref = BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        return pref.getBoolean(KEY_NOTICE_DONE, false);
    }

    private static long getLastResetTime() {
        // A default of 0 is the "never reset" marker that resetDailyCountsIfNeeded tests for.
        return BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).getLong(KEY_LAST_RESET_TIME, 0L);
    }

    public static void setFirst(boolean isFirst) {
        BoostApplication.getInstance().getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE).edit().putBoolean(KEY_FIRST, isFirst).apply();
    }
}
