/*
 * Keeps the app's settings, counters and timestamps in one preferences file, reached through a
 * lazily built single instance. Each accessor pairs a key constant with a typed put or get
 * inherited from PrefsStore, plus a default returned when the key is absent. Static helpers call
 * getInstance while instance methods act on this, and both reach the same store because the
 * private constructor is called only from getInstance. A shared Random drives the percentage
 * checks, which compare a draw against integers stored here.
 */
package app.ui;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.app.booster.app.BoostApplication;

import java.util.Random;

public class AppConfig extends PrefsStore {

    private static final String logTag = StringDecoder.decode("");
    /**
     * Name of the preferences file that getPreferences opens.
     */
    private static final String prefsName = StringDecoder.decode("");

    private static final String enabledFlag = StringDecoder.decode("");
    private static final String activeFlag = StringDecoder.decode("");
    private static final String activeSource = StringDecoder.decode("");

    private static final String lastShowTime = StringDecoder.decode("");
    private static final String firstRunTime = StringDecoder.decode("");
    private static final String lastCheckTime = StringDecoder.decode("");
    private static final String lastUpdateTime = StringDecoder.decode("");
    private static final String lastScanTime = StringDecoder.decode("");
    private static final String lastPromptTime = StringDecoder.decode("");
    private static final String lastBackgroundTime = StringDecoder.decode("");
    private static final String retryIntervalSeconds = StringDecoder.decode("");
    private static final String lastCleanTime = StringDecoder.decode("");
    private static final String lastBoostTime = StringDecoder.decode("");
    private static final String lastNotifyTime = StringDecoder.decode("");
    private static final String lastAdTime = StringDecoder.decode("");

    private static final String cacheTimeout = StringDecoder.decode("");
    private static final String sessionLimit = StringDecoder.decode("");
    private static final String lastPackage = StringDecoder.decode("");
    private static final String lastEventTime = StringDecoder.decode("");
    private static final String adsDisabled = StringDecoder.decode("");
    private static final String firstLaunchDone = StringDecoder.decode("");
    private static final String dailyCount = StringDecoder.decode("");
    private static final String dayKey = StringDecoder.decode("");
    private static final String guideEnabled = StringDecoder.decode("");
    /**
     * Joined with a caller's string or an int index to form per-item boolean keys, so
     * setKeyEnabled("3", ...) and isPromoEnabledFor(3) address the same entry.
     */
    private static final String keyPrefix = StringDecoder.decode("");
    private static final String lastUrl = StringDecoder.decode("");

    public static final int SESSION_LIMIT_DEFAULT = 300;
    public static final int CACHE_TIMEOUT_DEFAULT = 600;
    /**
     * In seconds; returned by getRetryIntervalSeconds until an interval is stored.
     */
    private static final long DEFAULT_RETRY_INTERVAL = 30;

    /**
     * Results of pickBucket.
     */
    public static final int BUCKET_NONE = 0;
    public static final int BUCKET_PRIMARY = 1;
    public static final int BUCKET_SECONDARY = 2;

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    /**
     * Built on the first getInstance call and reused after that.
     */
    private static AppConfig sInstance = null;

    public static final String scheduledFlag = StringDecoder.decode("");
    public static final String clickCount = StringDecoder.decode("");
    private static final String promoShown = StringDecoder.decode("");
    private static final String sessionCount = StringDecoder.decode("");
    private static final String retryCount = StringDecoder.decode("");
    public static final String chancePrimary = StringDecoder.decode("");
    public static final String chanceSecondary = StringDecoder.decode("");
    public static final String chanceTertiary = StringDecoder.decode("");

    private static final String lastMessage = StringDecoder.decode("");

    private static final String firstTimestamp = StringDecoder.decode("");
    private static final String launchCount = StringDecoder.decode("");
    private static final String notifyEnabled = StringDecoder.decode("");
    private static final String rateEnabled = StringDecoder.decode("");
    /**
     * Shared by the roll methods, pickBucket and shouldTriggerRandomly, so all their draws come
     * from one sequence.
     */
    public static Random random = new Random();

    private AppConfig() {
    }

    public void setLastUrl(String name) {
        putString(lastUrl, name);
    }

    public void setLastMessage(String name) {
        putString(lastMessage, name);
    }

    /**
     * Yields an empty string, not null, when no URL was stored.
     */
    public String getLastUrl() {
        return getString(lastUrl, "");
    }

    public String getLastMessage() {
        return getString(lastMessage, "");
    }

    public boolean isScheduled() {
        return getBoolean(scheduledFlag, false);
    }

    public void setScheduled(boolean flag) {
        putBoolean(scheduledFlag, flag);
    }

    public void setLastBackgroundTime(long time) {
        putLong(lastBackgroundTime, time);
    }

    public long getLastBackgroundTime() {
        return getLong(lastBackgroundTime, 0);
    }

    public void setRetryInterval(long interval) {
        putLong(retryIntervalSeconds, interval);
    }

    /**
     * Falls back to DEFAULT_RETRY_INTERVAL, 30, when nothing is stored.
     */
    public long getRetryIntervalSeconds() {
        return getLong(retryIntervalSeconds, DEFAULT_RETRY_INTERVAL);
    }

    public void setRetryCount(int count) {
        putInt(retryCount, count);
    }

    public int getRetryCount() {
        return getInt(retryCount, 0);
    }

    /**
     * Writes only when the key is absent, so the first recorded time survives later calls.
     */
    public void setFirstTimestamp(long time) {
        String key = firstTimestamp;
        if (!contains(key)) {
            putLong(key, time);
        }
    }

    public long getFirstTimestamp() {
        // With nothing stored this returns the current time, so an elapsed-time check made before
        // the first write sees about zero.
        return getLong(firstTimestamp, System.currentTimeMillis());
    }

    public void setSessionCount(int count) {
        putInt(sessionCount, count);
    }

    public int getSessionCount() {
        return getInt(sessionCount, 0);
    }

    public void setLaunchCount(int count) {
        putInt(launchCount, count);
    }

    public int getLaunchCount() {
        // Reads 1 rather than 0 when no count was ever stored.
        return getInt(launchCount, 1);
    }

    /**
     * The three values act as percentages for the matching roll methods below.
     */
    public void setChances(int primary, int secondary, int tertiary) {
        putInt(chancePrimary, primary);
        putInt(chanceSecondary, secondary);
        putInt(chanceTertiary, tertiary);
    }

    /**
     * The draw runs from 1 to 100 and must be strictly below the stored value: 50 passes for draws
     * 1 to 49, a 49 in 100 chance; 0 or an unset key never passes, and any value above 100 always
     * does.
     */
    public boolean rollPrimaryChance() {
        return random.nextInt(100) + 1 < getInt(chancePrimary, 0);
    }

    public boolean rollSecondaryChance() {
        return random.nextInt(100) + 1 < getInt(chanceSecondary, 0);
    }

    public boolean rollTertiaryChance() {
        return random.nextInt(100) + 1 < getInt(chanceTertiary, 0);
    }

    /**
     * Treats the session and retry counts as percentage slices of a 0 to 99 draw: with 30 and 20,
     * draws 0 to 29 give BUCKET_PRIMARY, 30 to 49 BUCKET_SECONDARY and 50 to 99 BUCKET_NONE. If
     * the two sum to 100 or more, BUCKET_NONE cannot occur.
     */
    public int pickBucket() {

        int roll = random.nextInt(100);

        // getInstance returns this same object, so these reads hit the same store as this.
        int primaryCount = getInstance().getSessionCount();
        int secondaryCount = getInstance().getRetryCount();

        if (roll < primaryCount) {
            return BUCKET_PRIMARY;
        } else if (roll < primaryCount + secondaryCount) {
            return BUCKET_SECONDARY;
        }

        return BUCKET_NONE;
    }


    public boolean isNotifyEnabled() {
        // Notifications count as on until someone stores false.
        return getBoolean(notifyEnabled, true);
    }

    public void setNotifyEnabled(boolean flag) {
        putBoolean(notifyEnabled, flag);
    }

    public boolean isRateEnabled() {
        return getBoolean(rateEnabled, false);
    }

    public void setRateEnabled(boolean flag) {
        putBoolean(rateEnabled, flag);
    }

    public static String getActiveSource() {
        // Returns null when no source has been recorded.
        return getInstance().getString(activeSource, null);
    }

    public static void setActive(boolean flag, String source, String packName) {
        getInstance().putBoolean(activeFlag, flag);
        getInstance().putString(activeSource, source);
    }

    public static void setFirstRunTime(long time) {
        getInstance().putLong(firstRunTime, time);
    }

    public static void setEnabled(boolean flag) {
        getInstance().putBoolean(enabledFlag, flag);
    }

    public static void setLastShowTime(long time) {
        getInstance().putLong(lastShowTime, time);
    }

    public static void setAdsDisabled(boolean flag) {
        getInstance().putBoolean(adsDisabled, flag);
    }

    public static void setSessionLimit(int limit) {
        getInstance().putInt(sessionLimit, limit);
    }

    public static void setMaxItemCount(int count) {
        getInstance().putInt(cacheTimeout, count);
    }

    public static void incrementDailyCount() {
        // Reading through getDailyCount first applies the daily reset, so the first increment
        // after a day has passed stores 1, not the old count plus one.
        int todayCount = getDailyCount();
        getInstance().putInt(dailyCount, todayCount + 1);
    }

    // The counter is reset once a day has passed since the stored day start.
    public static int getDailyCount() {
        long current = System.currentTimeMillis();
        long last = getInstance().getLong(dayKey, 0L);
        if (current - last < DateUtils.DAY_IN_MILLIS) {
            return getInstance().getInt(dailyCount, 0);
        }
        // The new window starts at the time of this call, not at midnight; with no stored day
        // start the read value is 0, so the first call always takes this branch. This getter
        // therefore also writes.
        getInstance().putLong(dayKey, current);
        getInstance().putInt(dailyCount, 0);
        return 0;
    }

    public static boolean isAdsDisabled() {
        return getInstance().getBoolean(adsDisabled, false);
    }

    /**
     * The active flag wins once it has been stored: if both flags are stored either one being true
     * is enough, if only the active flag is stored it alone decides, and otherwise the enabled
     * flag decides, which reads true when unset.
     */
    public static boolean isAnyEnabled() {
        if (getInstance().contains(AppConfig.activeFlag)) {
            if (getInstance().contains(AppConfig.enabledFlag)) {
                return isActive() || isEnabled();
            } else {
                return isActive();
            }
        } else {
            return isEnabled();
        }
    }

    public static long getLastShowTime() {
        return getInstance().getLong(lastShowTime, 0L);
    }

    public static boolean hasFirstRunTime() {
        // True only for a stored positive time; the unset default of 0 reads as never run.
        return getInstance().getLong(firstRunTime, 0L) > 0;
    }

    public static boolean isActive() {
        // Reads true when the flag was never stored, which is why isAnyEnabled checks contains
        // first.
        return getInstance().getBoolean(AppConfig.activeFlag, true);
    }

    public static boolean isEnabled() {
        return getInstance().getBoolean(AppConfig.enabledFlag, true);
    }

    /**
     * Fires only when the scheduled flag is set and a 0 to 99 draw falls below the click count, so
     * a count of 25 gives a 25 in 100 chance and 0 never fires.
     */
    public static boolean shouldTriggerRandomly() {
        int num = random.nextInt(100);
        if (getInstance().isScheduled() && num < getInstance().getClickCount()) {
            return true;
        }
        Logger.log(logTag, StringDecoder.decode(""));
        return false;
    }

    public static int getSessionLimit() {
        return getInstance().getInt(sessionLimit, SESSION_LIMIT_DEFAULT);
    }

    public static int getCacheTimeout() {
        return getInstance().getInt(cacheTimeout, CACHE_TIMEOUT_DEFAULT);
    }

    public static AppConfig getInstance() {

        if (sInstance == null) {

            synchronized (AppConfig.class) {

                // The second check stops a thread that waited on the lock from building another
                // instance after the first one finished.
                if (sInstance == null) {

                    sInstance = new AppConfig();
                }
            }
        }

        return sInstance;
    }

    @Override
    public SharedPreferences getPreferences() {
        // Opens the file named by prefsName through the application instance, not through a
        // passed-in context.
        return openPreferences(BoostApplication.getInstance(), prefsName, true);
    }

    public void setKeyEnabled(String key, boolean flag) {
        putBoolean(keyPrefix + key, flag);
    }

    public void setPromoShown(boolean flag) {
        putBoolean(promoShown, flag);
    }

    public boolean isPromoShown() {
        return getBoolean(promoShown, false);
    }

    public boolean isPromoEnabledFor(int index) {
        return getBoolean(keyPrefix + index, false);
    }

    public static boolean consumeFirstLaunch() {
        // Returns the old value and then marks it done, so the first call yields false and every
        // later call yields true.
        boolean done = getInstance().getBoolean(firstLaunchDone, false);
        getInstance().putBoolean(firstLaunchDone, true);
        return done;
    }


    public static boolean isGuideEnabled() {
        // The guide counts as on until disableGuide stores false.
        return getInstance().getBoolean(guideEnabled, true);
    }

    public static void disableGuide() {
        getInstance().putBoolean(guideEnabled, false);
    }

    public void setClickCount(int count) {
        putInt(clickCount, count);
    }

    public int getClickCount() {
        return getInt(clickCount, 0);
    }

    /**
     * This and the time pairs below store the given long as is and read back 0 when nothing was
     * stored.
     */
    public void setLastPromptTime(long timestamp) {
        putLong(lastPromptTime, timestamp);
    }

    public long getLastPromptTime() {
        return getLong(lastPromptTime, 0);
    }

    public void setLastCheckTime(long timestamp) {
        putLong(lastCheckTime, timestamp);
    }

    public long getLastCheckTime() {
        return getLong(lastCheckTime, 0);
    }

    public void setLastUpdateTime(long timestamp) {
        putLong(lastUpdateTime, timestamp);
    }

    public long getLastUpdateTime() {
        return getLong(lastUpdateTime, 0);
    }

    public void setLastScanTime(long timestamp) {
        putLong(lastScanTime, timestamp);
    }

    public long getLastScanTime() {
        return getLong(lastScanTime, 0);
    }

    public void setLastCleanTime(long timestamp) {
        putLong(lastCleanTime, timestamp);
    }

    public long getLastCleanTime() {
        return getLong(lastCleanTime, 0);
    }

    public void setLastBoostTime(long timestamp) {
        putLong(lastBoostTime, timestamp);
    }

    public long getLastBoostTime() {
        return getLong(lastBoostTime, 0);
    }

    public void setLastNotifyTime(long timestamp) {
        putLong(lastNotifyTime, timestamp);
    }

    public long getLastNotifyTime() {
        return getLong(lastNotifyTime, 0);
    }

    public void setLastAdTime(long timestamp) {
        putLong(lastAdTime, timestamp);
    }

    public long getLastAdTime() {
        return getLong(lastAdTime, 0);
    }

    public void setLastPackage(String packageName) {
        putString(lastPackage, packageName);
    }

    public String getLastPackage() {
        // Yields an empty string when no package was recorded.
        return getString(lastPackage, "");
    }

    public void setLastEventTime(long timestamp) {
        putLong(lastEventTime, timestamp);
    }

    public long getLastEventTime() {
        return getLong(lastEventTime, 0);
    }

}
