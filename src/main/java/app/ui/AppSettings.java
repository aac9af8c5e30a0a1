/*
 * Each gating check combines three stores: the per-scene AdConfig read from the stored JSON
 * (limit, interval, protection), the per-scene counters and switches in app_settings keyed by
 * scene name plus a suffix, and the global settings object. refresh rebuilds the config map only
 * when the stored JSON string changed, and config(scene) falls back to the default entry for
 * scenes the JSON does not name. record, touch and nextTurn write with apply(), and nextTurn's
 * rotation counter drives resolve and pickUnitId. The singleton is created lazily from the
 * application object and stamps first_run once.
 */
package app.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Pair;

import com.app.booster.app.BoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ad gating settings of the scene pop-ups and ad screens. The scene config (one {@link AdConfig} per scene
 * key, plus global "settings") is a JSON object kept in the "scene_config" preference, which a config load
 * writes; {@link #refresh()} reads it again. Each scene's shows are counted per day with the time of the
 * last one, in the same preference file. The scene keys callers use are hidden strings (empty), so they all
 * meet in the entry under the empty key, which holds the defaults until a config replaces it.
 */
public class AppSettings {
    public static final String PREFS = "app_settings";
    public static final String KEY_CONFIG = "scene_config";
    private static final String KEY_SETTINGS = "settings";
    private static final long MINUTE = 60 * 1000L;

    /**
     * The four names are aliases of one shared map, so a refresh is seen through every one of
     * them.
     */
    public static final ConfigMap2 adConfigs = new ConfigMap2();
    public static final ConfigMap2 configs = adConfigs;
    public static final ConfigMap2 settingsByPlacement = adConfigs;
    public static final ConfigMap2 levels = adConfigs;

    static {
        // the defaults are there before the first getInstance() reads the stored config
        adConfigs.put("", new AdConfig());
    }

    private static volatile AppSettings instance;

    private final Context context;
    private final SharedPreferences prefs;
    /**
     * volatile so readers on other threads see the object refresh assigns; it is replaced whole,
     * never edited.
     */
    private volatile JSONObject settings = new JSONObject();
    /**
     * The JSON string last parsed; refresh compares against it to skip re-parsing an unchanged
     * config.
     */
    private String loadedJson;
    private boolean loaded;

    /** Style of an A/B scene dialog. */
    public enum AbStyle {
        AB_STYLE_01, AB_STYLE_02, AB_STYLE_03, AB_STYLE_04
    }

    /** Config of one scene or ad placement. */
    public static class AdConfig {
        public boolean enabled = true;
        public int limit = 3;
        public int intervalMinutes = 30;
        public int cooldownMinutes = 30;
        public int protectMinutes = 0;
        /**
         * Long.MAX_VALUE means no expiry: isActive then depends only on enabled.
         */
        public long validUntil = Long.MAX_VALUE;
        public float closeDelaySeconds = 3f;
        public int displayMode = 1;
        public int bannerMode = 1;
        public int mode = 1;
        public int level = 1;

        public boolean isEnabled() {
            return enabled;
        }

        /** Enabled and not past the end of its validity. */
        public boolean isActive() {
            return enabled && System.currentTimeMillis() < validUntil;
        }

        public int getLimit() {
            return limit;
        }

        /**
         * Each key missing from the JSON keeps its default, e.g. {"limit":5} gives limit 5 with
         * interval 30 and cooldown 30.
         */
        static AdConfig fromJson(JSONObject json) {
            AdConfig config = new AdConfig();
            config.enabled = json.optBoolean("enabled", config.enabled);
            config.limit = json.optInt("limit", config.limit);
            config.intervalMinutes = json.optInt("intervalMinutes", config.intervalMinutes);
            config.cooldownMinutes = json.optInt("cooldownMinutes", config.cooldownMinutes);
            config.protectMinutes = json.optInt("protectMinutes", config.protectMinutes);
            config.validUntil = json.optLong("validUntil", config.validUntil);
            // optDouble reads whole numbers too, so "closeDelaySeconds": 2 becomes 2.0f.
            config.closeDelaySeconds = (float) json.optDouble("closeDelaySeconds", config.closeDelaySeconds);
            config.displayMode = json.optInt("displayMode", config.displayMode);
            config.bannerMode = json.optInt("bannerMode", config.bannerMode);
            config.mode = json.optInt("mode", config.mode);
            config.level = json.optInt("level", config.level);
            return config;
        }
    }

    private AppSettings(Context context) {
        // Keeps the application context when there is one, so the singleton does not pin an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Written only at the first creation; pastProtection measures the new-user window from it.
        if (!prefs.contains("first_run")) {
            prefs.edit().putLong("first_run", System.currentTimeMillis()).apply();
        }
        refresh();
    }

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings(BoostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public static AppSettings current() {
        return getInstance();
    }

    public static AppSettings getSettings() {
        return getInstance();
    }

    /** Reads the scene config again when the stored one changed. */
    public synchronized void refresh() {
        String json = prefs.getString(KEY_CONFIG, null);
        // Skips work when the string equals the last one parsed; while none is stored, loadedJson
        // stays null and the defaults are rebuilt on each call.
        if (loadedJson != null && loadedJson.equals(json)) {
            return;
        }
        Map<String, AdConfig> fresh = new HashMap<>();
        fresh.put("", new AdConfig());
        JSONObject freshSettings = new JSONObject();
        // parsed becomes true only after the whole object is read, so a malformed string leaves
        // the defaults and isLoaded false.
        boolean parsed = false;
        if (json != null) {
            try {
                JSONObject root = new JSONObject(json);
                Iterator<String> keys = root.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject value = root.optJSONObject(key);
                    // The settings key holds global values, not a scene, so it is kept out of the
                    // AdConfig map.
                    if (KEY_SETTINGS.equals(key)) {
                        freshSettings = value != null ? value : new JSONObject();
                    } else if (value != null) {
                        fresh.put(key, AdConfig.fromJson(value));
                    }
                }
                parsed = true;
            } catch (JSONException e) {
                // Bad JSON is logged and treated like no config; loadedJson still records it, so
                // the same bad string is not parsed again.
                AppLog.info2("AppSettings", "bad scene config: " + e.getMessage());
            }
        }
        // replace the entries in place, so readers never see the map without its defaults
        adConfigs.putAll(fresh);
        // retainAll on the key set removes the entries of scenes the new config no longer names.
        adConfigs.keySet().retainAll(fresh.keySet());
        settings = freshSettings;
        loaded = parsed;
        loadedJson = json;
    }

    public void refreshSettings() {
        refresh();
    }

    /** Whether a scene config has been stored and read. */
    public boolean isLoaded() {
        return loaded;
    }

    // ---- scene counters ----

    private AdConfig config(String scene) {
        // Unknown scenes use the default entry, and a fresh AdConfig covers the case where even
        // that is missing.
        AdConfig config = adConfigs.get(scene);
        if (config == null) {
            config = adConfigs.get("");
        }
        return config != null ? config : new AdConfig();
    }

    private static int today() {
        Calendar calendar = Calendar.getInstance();
        // Day 36 of a year gives year*1000 + 36; day of year stays below 1000, so two days never
        // share a value.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** Shows of the scene today. */
    public int countToday(String scene) {
        // A stored day other than today means the count belongs to an earlier day, so it reads as
        // 0 without rewriting anything.
        if (prefs.getInt(scene + "_day", 0) != today()) {
            return 0;
        }
        return prefs.getInt(scene + "_count", 0);
    }

    private long lastTime(String scene) {
        return prefs.getLong(scene + "_last", 0L);
    }

    /** Counts one show of the scene today and keeps its time. */
    private void record(String scene) {
        // After a day rolls over countToday gives 0, so the first show of a new day stores count 1
        // with today's value; e.g. two shows yesterday then one today stores 1.
        int count = countToday(scene) + 1;
        // Day, count and time go in one edit, so they are applied together.
        prefs.edit().putInt(scene + "_day", today()).putInt(scene + "_count", count)
                .putLong(scene + "_last", System.currentTimeMillis()).apply();
    }

    /** Keeps the time of the scene's last show without counting it. */
    private void touch(String scene) {
        // Only the time moves: intervalPassed sees a fresh show, but the daily count is unchanged.
        prefs.edit().putLong(scene + "_last", System.currentTimeMillis()).apply();
    }

    /** The scene has reached its daily limit. */
    private boolean blocked(String scene) {
        // With the default limit 3 the scene is blocked once three shows are recorded today; a
        // limit of 0 blocks it from the start.
        return countToday(scene) >= config(scene).limit;
    }

    /** The scene's switch, on unless turned off. */
    private boolean enabled(String scene) {
        // Per-scene user switch kept in app_settings, separate from AdConfig.enabled in the JSON.
        return prefs.getBoolean(scene + "_enabled", true);
    }

    private void setEnabled(String scene, boolean enabled) {
        prefs.edit().putBoolean(scene + "_enabled", enabled).apply();
    }

    /** The scene's interval has passed since its last show. */
    private boolean intervalPassed(String scene) {
        // Minutes become milliseconds in long arithmetic; e.g. interval 30 needs 1,800,000 ms
        // since the last show, and a scene never shown has last time 0, so it passes.
        return System.currentTimeMillis() - lastTime(scene) >= config(scene).intervalMinutes * MINUTE;
    }

    /** The app was installed longer ago than the scene's new-user protection. */
    private boolean pastProtection(String scene) {
        // first_run is set in the constructor; with protection 0 the check passes at once, and
        // 1440 minutes means one day after the first launch.
        return System.currentTimeMillis() - prefs.getLong("first_run", 0L) >= config(scene).protectMinutes * MINUTE;
    }

    private int setting(String name, int def) {
        // Reads the global settings object; a missing or non-numeric value gives def.
        return settings.optInt(name, def);
    }

    // ---- scenes of ConfigValues ----

    public boolean isPrimaryBlocked() { return blocked("primary"); }
    /**
     * Each scene has three checks: Blocked by its daily limit, Enabled by its user switch, and
     * canShow once its interval has passed; callers combine them.
     */
    public boolean isPrimaryEnabled() { return enabled("primary"); }
    public boolean canShowPrimary() { return intervalPassed("primary"); }
    public boolean isSecondaryBlocked() { return blocked("secondary"); }
    public boolean isSecondaryEnabled() { return enabled("secondary"); }
    public boolean canShowSecondary() { return intervalPassed("secondary"); }
    public boolean isTertiaryBlocked() { return blocked("tertiary"); }
    public boolean isTertiaryEnabled() { return enabled("tertiary"); }
    public boolean canShowTertiary() { return intervalPassed("tertiary"); }
    public boolean isLegacyBlocked() { return blocked("legacy"); }
    public boolean isLegacyEnabled() { return enabled("legacy"); }
    public boolean canShowLegacy() { return intervalPassed("legacy"); }
    /**
     * Ready checks use the scene's protectMinutes from its AdConfig.
     */
    public boolean isLegacyReady() { return pastProtection("legacy"); }
    public boolean isHostBlocked() { return blocked("host"); }
    public boolean isHostEnabled() { return enabled("host"); }
    public boolean canShowHost() { return intervalPassed("host"); }
    public boolean isFallbackBlocked() { return blocked("fallback"); }
    public boolean isFallbackEnabled() { return enabled("fallback"); }
    public boolean canShowFallback() { return intervalPassed("fallback"); }
    public boolean isFallbackReady() { return pastProtection("fallback"); }
    public boolean isTimeoutBlocked() { return blocked("timeout"); }
    public boolean isTimeoutEnabled() { return enabled("timeout"); }
    public boolean canShowTimeout() { return intervalPassed("timeout"); }
    public boolean isDeviceBlocked() { return blocked("device"); }
    public boolean isDeviceEnabled() { return enabled("device"); }
    public boolean canShowDevice() { return intervalPassed("device"); }
    public boolean isRegionBlocked() { return blocked("region"); }
    public boolean isRegionEnabled() { return enabled("region"); }
    public boolean canShowRegion() { return intervalPassed("region"); }
    public boolean isTokenBlocked() { return blocked("token"); }
    public boolean isTokenEnabled() { return enabled("token"); }
    public boolean canShowToken() { return intervalPassed("token"); }
    public boolean isApiLevelBlocked() { return blocked("api_level"); }
    public boolean isApiLevelEnabled() { return enabled("api_level"); }
    public boolean canShowApiLevel() { return intervalPassed("api_level"); }
    public boolean isSwitchedBlocked() { return blocked("switched"); }
    public boolean isSwitchedEnabled() { return enabled("switched"); }
    public boolean canShowSwitched() { return intervalPassed("switched"); }
    public boolean isSwitchedReady() { return pastProtection("switched"); }
    public boolean isRotatingBlocked() { return blocked("rotating"); }
    public boolean isRotatingEnabled() { return enabled("rotating"); }
    public boolean canShowRotating() { return intervalPassed("rotating"); }

    /**
     * Range and candidate flags come only from the global settings object, with false and true
     * defaults.
     */
    public boolean isUpperRangeLimited() { return settings.optBoolean("upperRangeLimited", false); }
    public boolean isMiddleRangeLimited() { return settings.optBoolean("middleRangeLimited", false); }
    public boolean isLowerRangeLimited() { return settings.optBoolean("lowerRangeLimited", false); }
    public boolean isFirstCandidateEnabled() { return settings.optBoolean("firstCandidate", true); }
    public boolean isSecondCandidateEnabled() { return settings.optBoolean("secondCandidate", true); }

    public String getCurrentCandidate() {
        // No method in this class writes current_candidate.
        return prefs.getString("current_candidate", "");
    }

    // ---- user switches of the scene pop-ups (BoostSettingActivity) ----

    public boolean isCleanEnabled() { return enabled("clean"); }
    /**
     * Setters store the switch read by enabled(), so turning a scene off here makes its matching
     * Enabled check false.
     */
    public void setCleanEnabled(boolean enabled) { setEnabled("clean", enabled); }
    public boolean isSpeedUpEnabled() { return enabled("speed_up"); }
    public void setSpeedUpEnabled(boolean enabled) { setEnabled("speed_up", enabled); }
    public boolean isAddPackEnabled() { return enabled("add_pack"); }
    public void setAddPackEnabled(boolean enabled) { setEnabled("add_pack", enabled); }
    public boolean isDelPackEnabled() { return enabled("del_pack"); }
    public void setDelPackEnabled(boolean enabled) { setEnabled("del_pack", enabled); }
    public boolean isWifiEnabled() { return enabled("wifi"); }
    public void setWifiEnabled(boolean enabled) { setEnabled("wifi", enabled); }

    // ---- styles and modes from the global settings ----

    public int getDisplayMode() { return setting("displayMode", 1); }
    /**
     * Style values default to 1 when the global settings lack the key; backPageMode alone defaults
     * to 0.
     */
    public int getAdType() { return setting("adType", 1); }
    public int getAdMode() { return setting("adMode", 1); }
    public int getBannerAdType() { return setting("bannerAdType", 1); }
    public int getCleanDoneAdStyle() { return setting("cleanDoneAdStyle", 1); }
    public int getDialogAdType() { return setting("dialogAdType", 1); }
    public int getResultAdStyle() { return setting("resultAdStyle", 1); }
    public int getBackPageMode() { return setting("backPageMode", 0); }

    public String getFlowInsertAdId() {
        // The fallback is the key name itself, returned when the setting is absent.
        return settings.optString("flowInsertAdId", "flowInsertAdId");
    }

    public String getDefaultPlacement() {
        return settings.optString("defaultPlacement", "defaultPlacement");
    }

    /** The current network, as NetworkUtils3 numbers it (1 for Wi-Fi). */
    public int getNetworkType() {
        // Reads the network state on each call; nothing is cached here.
        return NetworkUtils3.getNetworkType(context);
    }

    // ---- exit ad (BaseReceiverActivity) ----

    public boolean isExitAdEnabled() { return settings.optBoolean("exitAdEnabled", true) && enabled("exit"); }
    /** Chance in percent of showing the exit ad. */
    public int getExitAdRate() { return setting("exitAdRate", 100); }
    /**
     * Count and limit come from the exit scene's counter and AdConfig, while the rate and
     * isExitAdEnabled's global flag come from the settings object; enabling needs both that flag
     * and the exit user switch.
     */
    public int getExitAdCount() { return countToday("exit"); }
    public int getExitAdLimit() { return config("exit").limit; }

    // ---- order ads (OrderAdTask, OrderAdLoader, OrderUwLauncher) ----

    public boolean isEnabled() { return settings.optBoolean("enabled", true); }
    /**
     * isEnabled and isAdEnabled read the global settings; the others use the ad scene's switch,
     * daily count, interval and protection.
     */
    public boolean isAdEnabled() { return settings.optBoolean("adEnabled", true); }
    public boolean isAdDisabled() { return !enabled("ad"); }
    public boolean isAdAllowed() { return !blocked("ad"); }
    public boolean isIntervalPassed() { return intervalPassed("ad"); }
    public boolean isUserEligible() { return pastProtection("ad"); }

    /** The screen is on and the ad is under the daily limit. */
    public boolean canShowAd(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager does not block; otherwise the screen must be interactive and the
        // ad scene under its daily limit.
        return (power == null || power.isInteractive()) && isAdAllowed();
    }

    /** The device is not locked. */
    public boolean isAllowedOn(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Without a KeyguardManager the device counts as unlocked.
        return keyguard == null || !keyguard.isKeyguardLocked();
    }

    /**
     * last_show_time is its own key, separate from any scene's _last time.
     */
    public long getLastShowTime() { return prefs.getLong("last_show_time", 0L); }
    public void recordLastShowTime(long time) { prefs.edit().putLong("last_show_time", time).apply(); }
    /**
     * Boxed as Long; lastTime defaults to 0, so it is never null here.
     */
    public Long getLastAdShowTime() { return lastTime("ad"); }
    /**
     * Read from the empty_scene time that incrementShowCount and recordLastShown write.
     */
    public long getLastTimestamp() { return lastTime("empty_scene"); }

    // ---- shows recorded by the screens ----

    public void recordAdShown() { record("ad"); }
    /**
     * Each call counts one show today for its key and stamps the time; recordShow counts under
     * splash.
     */
    public void recordShow() { record("splash"); }
    public void recordPrimaryShow() { record("primary"); }
    public void recordFirstShow() { record("first"); }
    public void recordSecondShow() { record("second"); }
    public void recordThirdShow() { record("third"); }
    public void recordFourthShow() { record("fourth"); }
    public void recordFifthShow() { record("fifth"); }
    public void recordOpenCount() { record("open"); }
    public void recordLaunchShow() { record("launch"); }
    public void recordTypeA() { record("type_a"); }
    public void recordTypeB() { record("type_b"); }
    public void recordTypeC() { record("type_c"); }
    public void recordTypeD() { record("type_d"); }
    public void recordTypeE() { record("type_e"); }
    public void recordTypeF() { record("type_f"); }
    public void recordTypeG() { record("type_g"); }
    public void recordTypeH() { record("type_h"); }
    public void recordTypeI() { record("type_i"); }
    public void recordTypeJ() { record("type_j"); }

    /**
     * The Scene record and the update touch use different keys: recordFirstSceneShow counts
     * first_scene, while updateFirstSceneState only stamps the time of first.
     */
    public void recordFirstSceneShow() { record("first_scene"); }
    public void updateFirstSceneState() { touch("first"); }
    public void recordSecondSceneShow() { record("second_scene"); }
    public void updateSecondSceneState() { touch("second"); }
    public void recordThirdSceneShow() { record("third_scene"); }
    public void updateThirdSceneState() { touch("third"); }
    public void recordFourthSceneShow() { record("fourth_scene"); }
    public void updateFourthSceneState() { touch("fourth"); }

    public void recordPrimaryAdShow() { record("primary_ad"); }
    /**
     * updatePrimaryAdShow stamps the primary scene, which canShowPrimary reads, without counting
     * toward isPrimaryBlocked.
     */
    public void updatePrimaryAdShow() { touch("primary"); }
    public void recordSecondaryAdShow() { record("secondary_ad"); }
    public void updateSecondaryAdShow() { touch("secondary"); }
    public void recordTertiaryAdShow() { record("tertiary_ad"); }
    public void updateTertiaryAdShow() { touch("tertiary"); }
    public void recordOtherAdShow() { record("other_ad"); }
    public void updateOtherAdShow() { touch("other"); }

    /**
     * These count under the scene keys themselves, so they raise what the matching Blocked checks
     * compare with the limit.
     */
    public void onPrimarySceneAdShown() { record("primary"); }
    public void onSecondSceneAdShown() { record("secondary"); }
    public void onThirdSceneAdShown() { record("tertiary"); }
    public void onOtherSceneAdShown() { record("other"); }

    /**
     * Opens are counted under their own open_ keys.
     */
    public void handleFirst() { record("open_first"); }
    public void handleSecond() { record("open_second"); }
    public void handleThird() { record("open_third"); }
    public void handleFourth() { record("open_fourth"); }

    /**
     * incrementShowCount counts and stamps, recordLastShown only stamps; both feed
     * getLastTimestamp.
     */
    public void incrementShowCount() { record("empty_scene"); }
    public void recordLastShown() { touch("empty_scene"); }
    /**
     * markShown counts under a settings counter key in prefs, unrelated to the settings JSON
     * object.
     */
    public void markShown() { record("settings"); }
    public void markDialogShown() { record("wifi"); }
    /**
     * markCleanDone counts under clean, the same prefix whose _enabled switch isCleanEnabled
     * reads; the suffixes keep the two apart.
     */
    public void markCleanDone() { record("clean"); }
    public void updateSpeedUpState() { record("speed_up"); }
    public void onBatteryThirty() { record("battery_30"); }
    public void onBatteryTwenty() { record("battery_20"); }
    public void onBatteryTen() { record("battery_10"); }

    public void setLastCleanScene(String scene) {
        // Overwritten on each call; only the last scene is kept.
        prefs.edit().putString("last_clean_scene", scene).apply();
    }

    public void recordSceneShown(String scene) {
        // The scene_ prefix keeps these counters apart from fixed scene keys, e.g.
        // recordSceneShown("wifi") uses scene_wifi, not wifi.
        record("scene_" + scene);
    }

    /** Keeps the storage use last seen by the storage-growth scene. */
    public void saveStorageUsage(long used) {
        // Stores the reading and stamps storage_growth's time in two separate edits.
        prefs.edit().putLong("storage_usage", used).apply();
        touch("storage_growth");
    }

    // ---- unit ids ----

    /**
     * Alternates between the primary and secondary id at each call for the label; the secondary one only
     * when given. Returns the chosen id and the call number.
     */
    public static Pair<String, Integer> resolve(String label, String primary, String secondary) {
        // Turns start at 0: calls 0, 2, 4 get primary and 1, 3, 5 get secondary when it is
        // non-empty; the counter advances either way.
        int turn = getInstance().nextTurn("resolve_" + label);
        String chosen = turn % 2 == 1 && !TextUtils.isEmpty(secondary) ? secondary : primary;
        return new Pair<String, Integer>(chosen, turn);
    }

    /**
     * Rotates through the primary then the secondary unit ids at each call for the label; the label itself
     * when there are none. Returns the chosen id and its index (-1 for the label).
     */
    public static Pair<String, Integer> pickUnitId(String label, List<String> primary, List<String> secondary) {
        // Primary ids come first in the combined list, so the index counts across both lists.
        List<String> all = new ArrayList<String>();
        if (primary != null) {
            all.addAll(primary);
        }
        if (secondary != null) {
            all.addAll(secondary);
        }
        if (all.isEmpty()) {
            // With no ids the label itself is returned with -1, and the counter is not advanced.
            return new Pair<String, Integer>(label, -1);
        }
        // Modulo the current list size: with 2 primary and 1 secondary ids, turns 0 to 5 give
        // indexes 0, 1, 2, 0, 1, 2; if the lists change size, the order shifts.
        int index = getInstance().nextTurn("pick_" + label) % all.size();
        return new Pair<String, Integer>(all.get(index), index);
    }

    public static String resolveAdUnitId(String adUnitId, String fallback) {
        // A null or empty id counts as missing, per TextUtils.isEmpty.
        return TextUtils.isEmpty(adUnitId) ? fallback : adUnitId;
    }

    public static String getPlacement(String placement, String fallback) {
        return TextUtils.isEmpty(placement) ? fallback : placement;
    }

    private synchronized int nextTurn(String key) {
        // Read and write happen under the instance lock, so two callers never get the same turn;
        // apply() lets the disk write finish in the background.
        int turn = prefs.getInt(key, 0);
        prefs.edit().putInt(key, turn + 1).apply();
        return turn;
    }
}
