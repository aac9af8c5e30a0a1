/*
 * Limits how often ad placements and configured items may be shown. All day stamps, counters,
 * timestamps and lists live in LocalStore under keys built from a decoded prefix plus a placement
 * id, name or config key. Static methods gate single placements and a global batch, while
 * instances are cached per ActivityRef name and check rules, intervals and daily counts for one
 * config. The checks isThrottled, canShow and isWithinDailyLimit also reset stored values when the
 * day changes, so calling them changes state. incrementCount, recordImpression and recordAttempt
 * each run one of these checks before they increment. Limits are read from RemoteConfig4 static
 * fields.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Pair;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class FrequencyCap {
    /**
     * Keyed by ActivityRef name; this class only adds entries.
     */
    public static final Map<String, FrequencyCap> instances = new ConcurrentHashMap<>();
    
    public final ActivityRef config;
    
    /**
     * Set by setRules; while it is null, getRules falls back to the stored JSON.
     */
    public JSONArray rules;
    
    public FrequencyCap(ActivityRef ActivityRef) {
        this.config = ActivityRef;
    }
    
    /**
     * A later ref with an already cached name gets the first instance, whose config stays the
     * first ref.
     */
    public static FrequencyCap getInstance(ActivityRef ActivityRef) {
        if (instances.containsKey(ActivityRef.name)) {
            return instances.get(ActivityRef.name);
        }
        FrequencyCap boxConfigManager = new FrequencyCap(ActivityRef);
        instances.put(ActivityRef.name, boxConfigManager);
        return boxConfigManager;
    }
    
    /**
     * Reads a stored day and a stored count. On a new day it stamps today, zeroes the count and
     * compares switchState with 0; otherwise it compares with the stored count. Throttled means
     * switchState is at most that value: switchState 3 with count 3 throttles, count 2 does not.
     */
    public static boolean isThrottled(String placementName) {
        int lastShowDay = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + placementName, 0);
        int currentDay = DateUtil.dayOfYear();
        int info = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + placementName, 0);
        if (lastShowDay != currentDay) {
            app.ui.LocalStore.getInstance()
                              .putInt(StringDecoder.decode("") + placementName, currentDay);
            app.ui.LocalStore.getInstance().putInt(StringDecoder.decode("") + placementName, 0);
            return RemoteConfig4.switchState <= 0;
        }
        return RemoteConfig4.switchState <= info;
    }
    
    public static void clearRecords() {
        app.ui.LocalStore.getInstance().putString(StringDecoder.decode(""), "");
    }
    
    /**
     * Counts only while isThrottled reports false, and that call may itself reset the stored day
     * and count first.
     */
    public static void incrementCount(String placementName) {
        int currentDay = DateUtil.dayOfYear();
        if (!isThrottled(placementName)) {
            int showCount = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + placementName, 0);
            app.ui.LocalStore.getInstance()
                              .putInt(StringDecoder.decode("") + placementName, currentDay);
            app.ui.LocalStore.getInstance()
                              .putInt(StringDecoder.decode("") + placementName, (showCount + 1));
        }
    }
    
    /**
     * Matching uses contains, so an id that appears inside a longer listed id also counts as
     * listed. An empty or missing list allows the placement.
     */
    public static boolean isAllowed(AdPlacement placement) {
        int showDay = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + placement.id, 0);
        int recordDay = DateUtil.dayOfYear();
        if (showDay == recordDay) {
            return false;
        } else {
            String throttledList = app.ui.LocalStore.getInstance().getString(StringDecoder.decode(""), "");
            return !TextUtils.isEmpty(throttledList) ? !throttledList.contains(placement.id) : true;
        }
    }
    
    /**
     * evaluateLimits calls this when the stored time falls on another day of the year.
     */
    public static void resetDailyCount() {
        app.ui.LocalStore.getInstance().putInt(StringDecoder.decode(""), 0);
    }
    
    /**
     * Bumps a global counter, stores the current time in millis, and stamps the placement with
     * today's day of year.
     */
    public static void recordShown(String placementId) {
        int currentCount = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode(""), 0);
        app.ui.LocalStore.getInstance().putInt(StringDecoder.decode(""), (currentCount + 1));
        app.ui.LocalStore.getInstance().putLong(StringDecoder.decode(""), System.currentTimeMillis());
        app.ui.LocalStore.getInstance()
                          .putInt(StringDecoder.decode("") + placementId, DateUtil.dayOfYear());
    }
    
    /**
     * Ids are joined with no separator, so a list holding a1 becomes a1b2 after appending b2.
     */
    public static void appendPlacement(AdPlacement placement) {
        String list = app.ui.LocalStore.getInstance().getString(StringDecoder.decode(""), "");
        app.ui.LocalStore.getInstance().putString(StringDecoder.decode(""), list + placement.id);
    }
    
    /**
     * Returns the reason and whether all four gates pass: a daily count below batchSize, enough
     * minutes since the stored time, a random roll, and no consent restriction. The daily count is
     * reset first when the stored time lies on a different day of the year.
     */
    public static Pair<String, Boolean> evaluateLimits() {
        Boolean flag = false;
        String reason;
        long time = app.ui.LocalStore.getInstance().getLong(StringDecoder.decode(""), 0);
        long timeDelta = System.currentTimeMillis() - time;
        // Math.random gives [0,1), so rand lies in [0,100); a threshold of 30 passes about 30
        // percent of calls.
        double rand = 100.0 * Math.random();
        int todayDayOfYear = DateUtil.dayOfYear();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // 6 is Calendar.DAY_OF_YEAR
        int lastRecordDayOfYear = c.get(6);
        if (lastRecordDayOfYear != todayDayOfYear) {
            resetDailyCount();
        }
        boolean currentCount =
                app.ui.LocalStore.getInstance().getInt(StringDecoder.decode(""), 0) < RemoteConfig4.batchSize;
        // A retryCount of 5 needs more than 300000 ms since the stored time. A missing time reads
        // as 0, so this check passes.
        boolean frequency = timeDelta > RemoteConfig4.retryCount * 60L * 1000L;
        boolean threshold = rand <= RemoteConfig4.threshold;
        boolean consent = !ConsentManager.getInstance().isRestricted();
        if (currentCount && frequency && threshold && consent) {
            flag = true;
            reason = "";
        } else {
            // reason names the first check that failed
            reason = StringDecoder.decode(!currentCount ? "" : !frequency ? "" : !threshold ? "" : "");
        }
        return Pair.create(reason, flag);
    }
    
    /**
     * The JSON text is also stored under a key tied to config.key, so a new instance can rebuild
     * the rules through getRules.
     */
    public void setRules(JSONArray rules) {
        this.rules = rules;
        app.ui.LocalStore.getInstance()
                          .putString(StringDecoder.decode("") + this.config.key, rules.toString());
    }
    
    /**
     * Fails within refreshIntervalSec of the stored time, e.g. 30 blocks for up to 30000 ms,
     * inclusive. Otherwise it compares the stored day (default 1) with Date.getDay, a weekday from
     * 0 to 6, and resets the day and count when they differ. It passes if the stored rules equal a
     * decoded default or the count is below version.
     */
    public boolean isWithinDailyLimit() {
        long lastShowTime = app.ui.LocalStore.getInstance().getLong(StringDecoder.decode("") + this.config.key, 0);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastShowTime) <= 1000 * RemoteConfig4.refreshIntervalSec) {
            return false;
        }
        int lastShowDay = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + this.config.key, 1);
        int currentDay = Calendar.getInstance().getTime().getDay();
        int adShowCount = 0;
        if (currentDay == lastShowDay) {
            adShowCount = app.ui.LocalStore.getInstance()
                                              .getInt(StringDecoder.decode("") + this.config.key, 0);
        } else {
            app.ui.LocalStore.getInstance().putInt(StringDecoder.decode("") + this.config.key, currentDay);
            app.ui.LocalStore.getInstance().putInt(StringDecoder.decode("") + this.config.key, 0);
        }
        return TextUtils.equals(getStoredRulesJson(), StringDecoder.decode("")) || (adShowCount < RemoteConfig4.version);
    }
    
    /**
     * Checks run in order, and each early false skips the later checks and their resets.
     */
    public boolean canShow(AdPlacement placement) {
        boolean flagOfAdFrequencyControl = ConsentManager.getInstance().isRestricted();
        if (flagOfAdFrequencyControl) {
            return false;
        }
        flagOfAdFrequencyControl = isThrottled(placement.id);
        if (flagOfAdFrequencyControl) {
            return false;
        }
        long lastShowTime = app.ui.LocalStore.getInstance()
                                              .getLong(StringDecoder.decode("") + placement.id, 0);
        long currentTime = System.currentTimeMillis();
        // With minIntervalSec 60, the placement stays blocked below 60000 ms elapsed, and exactly
        // 60000 passes.
        if ((currentTime - lastShowTime) < RemoteConfig4.minIntervalSec * 1000L) {
            return false;
        }
        int lastShowDay = app.ui.LocalStore.getInstance()
                                              .getInt(StringDecoder.decode("") + placement.id, 0);
        int currentDay = Calendar.getInstance().getTime().getDay();
        int adShowCount = 0;
        // On a different weekday the count is zeroed and the day restamped while adShowCount stays
        // 0, so the call passes whenever maxCount is positive.
        if (lastShowDay == currentDay) {
            adShowCount = app.ui.LocalStore.getInstance()
                                              .getInt(StringDecoder.decode("") + placement.id, 0);
        } else {
            app.ui.LocalStore.getInstance()
                              .putInt(StringDecoder.decode("") + placement.id, 0);
            app.ui.LocalStore.getInstance()
                              .putInt(StringDecoder.decode("") + placement.id, currentDay);
        }
        return adShowCount < RemoteConfig4.maxCount;
    }
    
    /**
     * Uses the first window whose dayOfWeek equals Date.getDay, with 0 for Sunday, and ignores
     * later windows for that day. For example, 9:30 is minute 570, which falls inside 9:00-10:00
     * (540 to 600, both ends inclusive). A window whose start is after its end never matches, and
     * an empty array returns false.
     */
    public boolean isInTimeWindow(TimeWindow[] timeWindows) {
        Date currentTime = Calendar.getInstance().getTime();
        int day = currentTime.getDay();
        int hour = currentTime.getHours();
        int minute = currentTime.getMinutes();
        boolean isTtmeInWindow = false;
        for (TimeWindow timeWindow : timeWindows) {
            if (timeWindow.dayOfWeek == day) {
                int currentTimeMinutes = hour * 60 + minute;
                int startTimeMinutes = timeWindow.startHour * 60 + timeWindow.startMinute;
                int endTimeMinutes = timeWindow.endHour * 60 + timeWindow.endMinute;
                if (currentTimeMinutes >= startTimeMinutes &&
                    currentTimeMinutes <= endTimeMinutes) {
                    isTtmeInWindow = true;
                }
                return isTtmeInWindow;
            }
        }
        return false;
    }
    
    /**
     * Counts only when canShow passes; it then increments the stored count and stamps the current
     * time in millis.
     */
    public void recordImpression(AdPlacement placement) {
        if (canShow(placement)) {
            int currentCount = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + placement.id, 0);
            app.ui.LocalStore.getInstance()
                                  .putInt(StringDecoder.decode("") + placement.id, (currentCount + 1));
            app.ui.LocalStore.getInstance()
                                 .putLong(StringDecoder.decode("") + placement.id, System.currentTimeMillis());
        }
    }
    
    /**
     * Returns a decoded default when nothing is stored, which isWithinDailyLimit compares against
     * a decoded value.
     */
    public String getStoredRulesJson() {
        return app.ui.LocalStore.getInstance().getString(StringDecoder.decode("") + this.config.key, StringDecoder.decode(""));
    }
    
    /**
     * Parsed rules are not cached, so each call without setRules parses the stored text again.
     * Text that is not valid JSON gives an empty array.
     */
    public JSONArray getRules() {
        JSONArray rules = this.rules;
        if (rules != null) {
            return rules;
        }
        try {
            return new JSONArray(getStoredRulesJson());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
    
    /**
     * isWithinDailyLimit may zero the count on a new weekday before this increment reads it.
     */
    public void recordAttempt() {
        if (isWithinDailyLimit()) {
            int currentCount = app.ui.LocalStore.getInstance().getInt(StringDecoder.decode("") + this.config.key, 0);
            app.ui.LocalStore.getInstance()
                                  .putInt(StringDecoder.decode("") + this.config.key, (currentCount + 1));
        }
    }
}
