/*
 * Decides, for each of a set of configuration keys, whether that key may be used right now: it
 * returns the key itself when every check passes and an empty string at the first check that
 * fails. Every getter follows the same pipeline. It reads the AppSettings singleton and the
 * AdConfig stored under its key in the static AppSettings.adConfigs map, calls refresh on the
 * settings, then runs a fixed sequence of enabled, blocked, network and can-show style checks,
 * most of them reporting the key through EventTracker.trackStatusEvent and logging under logTag
 * before returning. The order of checks differs between getters, and the first failing check
 * decides which event is tracked, so reordering changes what gets reported even when the result
 * stays empty. Two getters keep state between calls: getValueForApiLevel reuses the static
 * cachedFlag, and getRotatingValue picks the next entry of candidates relative to the candidate
 * the settings report as current.
 */
package app.ui;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Selects configuration keys depending on the current settings.
 * Each getter returns its key, or an empty string when a check fails.
 */
public class ConfigValues {

    /**
     * Tag passed as the first argument to every AppLog.info2 call in this class.
     */
    private static final String logTag = StringDecoder.decode("");
    /**
     * Public constants, each decoded once when the class is initialised. Several getters below use
     * one of them both as the lookup key into AppSettings.adConfigs and as their successful return
     * value, so a caller can compare a result against these fields to see which key was granted.
     */
    public static final String keyB = StringDecoder.decode("");
    public static final String keyC = StringDecoder.decode("");
    public static final String alternateValue = StringDecoder.decode("");
    public static final String keyE = StringDecoder.decode("");
    public static final String keyF = StringDecoder.decode("");
    public static final String alternateKey = StringDecoder.decode("");
    public static final String legacyKey = StringDecoder.decode("");
    public static final String fallbackKey = StringDecoder.decode("");
    public static final String apiLevelKey = StringDecoder.decode("");
    public static final String keyK = StringDecoder.decode("");
    public static final String keyL = StringDecoder.decode("");
    public static final String keyM = StringDecoder.decode("");
    public static final String hostKey = StringDecoder.decode("");
    public static final String deviceKey = StringDecoder.decode("");
    public static final String regionKey = StringDecoder.decode("");
    public static final String timeoutKey = StringDecoder.decode("");
    public static final String primaryKey = StringDecoder.decode("");
    public static final String keyS = StringDecoder.decode("");
    public static final String rotatingKey = StringDecoder.decode("");
    public static final String secondaryKey = StringDecoder.decode("");
    public static final String keyV = StringDecoder.decode("");
    public static final String keyW = StringDecoder.decode("");
    public static final String keyX = StringDecoder.decode("");
    public static final String tokenKey = StringDecoder.decode("");
    public static final String tertiaryKey = StringDecoder.decode("");
    public static final String keyA = StringDecoder.decode("");
    public static final String keyBig = StringDecoder.decode("");

    /**
     * Ordered pool for getRotatingValue. findNextIndex lets isFirstCandidateEnabled gate even
     * positions and isSecondCandidateEnabled gate odd ones, so swapping or adding entries changes
     * which flag governs which value. The current candidate is located with indexOf, which yields
     * -1 when it is not in the list.
     */
    private static List<String> candidates = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""));
    /**
     * Holds the result of the most recent range-based limit query in getValueForApiLevel. It
     * starts false and, being static, carries over between calls, so an apiLevel outside the
     * queried ranges is judged by whatever an earlier call stored.
     */
    private static boolean cachedFlag;

    /**
     * Returns tertiaryKey only when the settings and its AdConfig both exist, the config is
     * enabled, the key is not blocked, is enabled, and canShowTertiary allows it; this getter has
     * no network check. Each failure tracks a status event with tertiaryKey, writes a log line and
     * returns an empty string.
     */
    public static String getTertiaryValue() {
        AppSettings appSettings = AppSettings.getInstance();
        // adConfigs is reached statically, so this lookup runs even when getInstance returned
        // null; both missing cases are handled together just below.
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(tertiaryKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tertiaryKey);
            // String concatenation prints "null" for whichever reference is missing, so the log
            // shows which of the two caused the early return.
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        // Called only after the null check, so it is never invoked on a missing instance, and
        // before any flag is read from appSettings, so every later check queries the refreshed
        // object.
        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tertiaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // Blocked is tested before enabled, so a key that is both blocked and disabled leaves
        // through this branch and tracks this branch's event.
        if (appSettings.isTertiaryBlocked()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tertiaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        if (!appSettings.isTertiaryEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tertiaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        if (!appSettings.canShowTertiary()) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tertiaryKey);
            return "";
        }

        return tertiaryKey;
    }

    /**
     * Gates primaryKey with the shared null, refresh, enabled, blocked and enabled checks. It then
     * checks the network through NetworkUtils3, using the application context from
     * AppContextHolder, and finally calls canShowPrimary. Because the network test comes first, an
     * offline device gets the network failure event even if canShowPrimary would also refuse.
     */
    public static String getPrimaryValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(primaryKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), primaryKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), primaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagA = appSettings.isPrimaryBlocked();
        if (flagA) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), primaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagB = appSettings.isPrimaryEnabled();
        if (!flagB) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), primaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // Connectivity is tested only after the settings-based checks pass, so a blocked or
        // disabled key is reported through those branches regardless of the network state.
        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), primaryKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowPrimary();
        if (!val) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), primaryKey);
            return "";
        }

        return primaryKey;
    }

    /**
     * Applies the same gate to secondaryKey without a network check. It is the only config-based
     * getter here that never calls EventTracker: every failure, including the null case, is only
     * logged.
     */
    public static String getSecondaryValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(secondaryKey);

        if (appSettings == null || adConfig == null) {
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagC = appSettings.isSecondaryBlocked();
        if (flagC) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagD = appSettings.isSecondaryEnabled();
        if (!flagD) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowSecondary();
        if (!val) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return secondaryKey;
    }

    /**
     * Gates and returns legacyKey, looking up its AdConfig and reporting every event under that
     * key. It has the longest chain: after the blocked and enabled checks it calls canShowLegacy,
     * then checks the network, then isLegacyReady. The ready check therefore runs only when the
     * device is online and every earlier condition holds.
     */
    public static String getTokenValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(legacyKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagE = appSettings.isLegacyBlocked();
        if (flagE) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagF = appSettings.isLegacyEnabled();
        if (!flagF) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // The can-show check precedes the network check here, the opposite order from
        // getPrimaryValue, so an offline device that canShowLegacy also refuses has this branch's
        // event tracked.
        boolean val = appSettings.canShowLegacy();
        if (!val) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val2 = appSettings.isLegacyReady();
        if (!val2) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), legacyKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return legacyKey;
    }

    /**
     * Gates and returns hostKey in the order enabled config, not blocked, enabled in settings,
     * network available, then canShowHost. Every failure, including the null case, tracks an event
     * under hostKey before returning empty.
     */
    public static String getLegacyValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(hostKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), hostKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), hostKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagG = appSettings.isHostBlocked();
        if (flagG) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), hostKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagH = appSettings.isHostEnabled();
        if (!flagH) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), hostKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), hostKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowHost();
        if (!val) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), hostKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return hostKey;
    }

    /**
     * Gates and returns fallbackKey. Like getTokenValue it adds a ready check after the can-show
     * check, but it has no network check at all.
     */
    public static String getFallbackValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(fallbackKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), fallbackKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), fallbackKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagI = appSettings.isFallbackBlocked();
        if (flagI) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), fallbackKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagJ = appSettings.isFallbackEnabled();
        if (!flagJ) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), fallbackKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowFallback();

        if (!val) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), fallbackKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // This is the final condition: only when isFallbackReady is true does the method reach the
        // return of fallbackKey.
        boolean val2 = appSettings.isFallbackReady();
        if (!val2) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), fallbackKey);
            return "";
        }

        return fallbackKey;
    }

    /**
     * Gates and returns timeoutKey using settings-only checks with no network test; every failure
     * is both tracked under timeoutKey and logged.
     */
    public static String getHostValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(timeoutKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), timeoutKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), timeoutKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagK = appSettings.isTimeoutBlocked();
        if (flagK) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), timeoutKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagL = appSettings.isTimeoutEnabled();
        if (!flagL) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), timeoutKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowTimeout();
        if (!val) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), timeoutKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return timeoutKey;
    }

    /**
     * Gates deviceKey with the usual checks plus a final restriction query on the ad provider. The
     * context argument is used only for that AdManager call; the network check still takes its
     * context from AppContextHolder.
     */
    public static String getDeviceValue(Context context) {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(deviceKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagM = appSettings.isDeviceBlocked();
        if (flagM) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagN = appSettings.isDeviceEnabled();
        if (!flagN) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowDevice();
        if (!val) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            return "";
        }

        // Runs last, so AdManager.getInstance is reached only after every settings and network
        // check has passed; a true result from isRestricted withholds the key.
        boolean flagAd = AdManager.getInstance(context).getAdProvider().isRestricted(context);
        if (flagAd) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), deviceKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return deviceKey;
    }

    /**
     * Gates regionKey in the same order as getPrimaryValue: enabled config, not blocked, enabled
     * in settings, network, then canShowRegion.
     */
    public static String getRegionValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(regionKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), regionKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), regionKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagO = appSettings.isRegionBlocked();
        if (flagO) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), regionKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagP = appSettings.isRegionEnabled();
        if (!flagP) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), regionKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), regionKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowRegion();
        if (!val) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), regionKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return regionKey;
    }

    /**
     * Gates and returns tokenKey with settings-only checks and no network test: enabled config,
     * not blocked, enabled, then canShowToken.
     */
    public static String getTimeoutValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(tokenKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tokenKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tokenKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagQ = appSettings.isTokenBlocked();
        if (flagQ) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tokenKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagR = appSettings.isTokenEnabled();
        if (!flagR) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tokenKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowToken();
        if (!val) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), tokenKey);
            return "";
        }

        return tokenKey;
    }

    /**
     * Gates apiLevelKey with the usual checks, the network test last among them, then applies an
     * extra limit chosen by apiLevel. The limit is queried only after every other check has
     * passed, so calls that fail earlier leave cachedFlag unchanged.
     */
    public static String getValueForApiLevel(int apiLevel) {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(apiLevelKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), apiLevelKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), apiLevelKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagS = appSettings.isApiLevelBlocked();
        if (flagS) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), apiLevelKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagT = appSettings.isApiLevelEnabled();
        if (!flagT) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), apiLevelKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowApiLevel();
        if (!val) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), apiLevelKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), apiLevelKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // Outside these ranges the previously cached flag is used
        if (apiLevel < 30 && apiLevel > 20) {
            // The bounds are exclusive. Values 21 through 29 query the upper limit, 11 through 19
            // the middle one, and anything up to 10 (negatives included) the lower one, while 20
            // and every value from 30 upward match no branch. For example, a call with 25 stores
            // isUpperRangeLimited, and a later call with 20 reuses that stored value unchanged.
            cachedFlag = AppSettings.getInstance().isUpperRangeLimited();
        } else if (apiLevel < 20 && apiLevel > 10) {
            cachedFlag = AppSettings.getInstance().isMiddleRangeLimited();
        } else if (apiLevel <= 10) {
            cachedFlag = AppSettings.getInstance().isLowerRangeLimited();
        }

        // A true flag withholds the key with only a log line; unlike every other failure in this
        // method, no status event is tracked.
        if (cachedFlag) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        return apiLevelKey;
    }

    /**
     * Gates one of two keys that share a single configuration. The AdConfig is always looked up
     * under keyF, while the key reported and returned is alternateKey when alternate is true and
     * keyF otherwise. After the usual settings checks it tests the network, then canShowSwitched,
     * and finally isSwitchedReady.
     */
    public static String getSwitchedValue(boolean alternate) {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(keyF);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), alternate ? alternateKey : keyF);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), alternate ? alternateKey : keyF);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagU = appSettings.isSwitchedBlocked();
        if (flagU) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), alternate ? alternateKey : keyF);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagV = appSettings.isSwitchedEnabled();
        if (!flagV) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), alternate ? alternateKey : keyF);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // Computed once for the remaining checks; the earlier branches repeat the same conditional
        // inline, and both forms pick the same key for a given argument.
        String selected = alternate ? alternateKey : keyF;

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), selected);
            AppLog.info2(logTag, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowSwitched();
        if (!val) {
            AppLog.info2(logTag, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), selected);
            return "";
        }

        boolean flagC2 = appSettings.isSwitchedReady();
        if (!flagC2) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), selected);
            AppLog.info2(logTag, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            return "";
        }

        return selected;
    }

    /**
     * A lighter gate for alternateValue with no AdConfig lookup and no refresh call. It needs only
     * the settings instance, a network connection and isSecondCandidateEnabled, the same flag that
     * admits odd positions in getRotatingValue. A null instance returns empty without tracking or
     * logging, and the other two failures track an event but write no log line.
     */
    public static String getAlternateValue() {
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings == null) return "";

        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), alternateValue);
            return "";
        }

        boolean flagW = appSettings.isSecondCandidateEnabled();
        if (!flagW) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), alternateValue);
            return "";
        }

        return alternateValue;
    }

    /**
     * Chooses between the two candidates in rotation. After the usual config and settings checks
     * it reads both candidate flags and asks findNextIndex for the first position after the
     * current candidate whose flag is on. It returns that entry only if the network is up and
     * canShowRotating agrees. The method reads getCurrentCandidate but never stores its selection,
     * so repeated calls that see the same current candidate and flags return the same entry.
     */
    public static String getRotatingValue() {
        AppSettings appSettings = AppSettings.getInstance();
        AppSettings.AdConfig adConfig = AppSettings.adConfigs.get(rotatingKey);

        if (appSettings == null || adConfig == null) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), rotatingKey);
            AppLog.info2(logTag, StringDecoder.decode("") + appSettings + StringDecoder.decode("") + adConfig);
            return "";
        }

        appSettings.refresh();

        if (!adConfig.isEnabled()) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), rotatingKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagX = appSettings.isRotatingBlocked();
        if (flagX) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), rotatingKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        boolean flagY = appSettings.isRotatingEnabled();
        if (!flagY) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), rotatingKey);
            AppLog.info2(logTag, StringDecoder.decode(""));
            return "";
        }

        // Both flags are read and logged before the guard below, so the log records the rotation
        // inputs even when that guard returns empty.
        boolean x = appSettings.isFirstCandidateEnabled();
        boolean y = appSettings.isSecondCandidateEnabled();
        AppLog.info2(logTag, StringDecoder.decode("") + x + StringDecoder.decode("") + y);

        String current = appSettings.getCurrentCandidate();

        // This guard keeps findNextIndex from returning -1, which candidates.get would reject with
        // an exception. The event is tracked with an empty key because no candidate has been
        // chosen yet.
        if (!x && !y) {
            AppLog.info2(logTag, StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), "");
            return "";
        }

        // Worked examples with the two-entry list. With current at index 0 and only y set, the
        // result is index 1. With current at 0 and only x set, index 1 is tried and rejected, the
        // search wraps to 0 and returns 0, so the same candidate is chosen again. A current value
        // missing from the list gives indexOf -1, so the search starts at index 0.
        int next = findNextIndex(candidates.indexOf(current), x, y);
        String selected = candidates.get(next);

        // The selection happens before the network and can-show checks, so the events those two
        // checks track carry the chosen candidate as their key.
        boolean networkAvailable = NetworkUtils3.isNetworkAvailable(AppContextHolder.getContext());
        if (!networkAvailable) {
            EventTracker.trackStatusEvent(StringDecoder.decode(""), selected);
            AppLog.info2(logTag, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            return "";
        }

        boolean val = appSettings.canShowRotating();
        if (!val) {
            AppLog.info2(logTag, StringDecoder.decode("") + selected + StringDecoder.decode(""));
            EventTracker.trackStatusEvent(StringDecoder.decode(""), selected);
            return "";
        }

        return selected;
    }

    /**
     * Returns the next candidate index after the given one, wrapping around, whose parity is
     * allowed by the flags (even indices by x, odd ones by y); -1 when neither flag is set.
     */
    private static int findNextIndex(int currentIndex, boolean x, boolean y) {
        // With the two-entry list the recursion ends within two steps whenever either flag is set,
        // because the wrap from 1 back to 0 makes consecutive indices alternate between even and
        // odd. With both flags clear it returns -1 on the first call.
        int n = candidates.size();
        // The last index wraps to 0, and an input of -1 (current candidate not found) also becomes
        // 0 through the plus one.
        int nextIndex = currentIndex == n - 1 ? 0 : currentIndex + 1;

        if ((nextIndex % 2 == 0 && x) || (nextIndex % 2 != 0 && y)) {
            return nextIndex;
        } else if (!x && !y) {
            return -1;
        }

        // Recurses from the rejected index, so the next call advances one further position and
        // wraps as needed.
        return findNextIndex(nextIndex, x, y);
    }
}
