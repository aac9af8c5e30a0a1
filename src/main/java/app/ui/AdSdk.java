/*
 * Static entry point that an app sets up once through init and then uses to request ads, register
 * callbacks and resolve cache file paths. init stores the application context, channel, region and
 * secret in static fields, then starts cache directories, file utilities, providers, broadcasts
 * and the UpdateHandler singleton. Most other methods hand off directly to UpdateHandler,
 * EventDispatcher, TaskCache, CallbackCache or CacheManager. The getters return whatever init
 * stored, so before a successful init they yield null, or DEFAULT_NAME from getAppVersion.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class AdSdk {

    public static final String KEY_PREFIX = StringDecoder.decode("");
    public static final String KEY_SUFFIX = StringDecoder.decode("");
    public static final String DEFAULT_NAME = StringDecoder.decode("");
    /**
     * Holds the application context rather than the caller's, so this static field does not keep
     * an Activity alive.
     */
    private static Context appContext = null;
    private static String channel = null;
    /**
     * Filled from InitConfig.region, not from a version field.
     */
    private static String appVersion = null;
    private static String projectKey = null;

    public static Context getContext() {
        return appContext;
    }

    public static PackageRecord createAdRequest(AdConfig.AdRequest request) {
        return UpdateHandler.resolve(request);
    }

    /**
     * Builds an absolute path for a cached file. The key is hashed, and the slot record for type
     * decides both an optional file-name suffix and which directory is used. A null or empty key
     * returns null before any record is looked up.
     */
    public static String getCachedFilePath(String key, String type) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String hashed = HashUtils.hashString(key);
        PackageRecord record = AdSdk.getSlot(type);
        String fileName = hashed;
        // The suffix is added only when the record's status is valid and the key ends with one of
        // the two decoded endings; otherwise the bare hash is the file name.
        if (record.hasValidStatus()) {
            if (key.endsWith(StringDecoder.decode("")) || key.endsWith(StringDecoder.decode(""))) {
                fileName = fileName + StringDecoder.decode("");
            }
        }
        AdSpace location = record.location;
        // A null location counts as disabled, so the directory lookup receives false.
        File dir = AppCacheDirs.getDirFor(location == null ? false : location.isEnabled(), type);
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * A null or invalid config returns silently and sets nothing. A valid config with a null or
     * empty secret throws IllegalArgumentException, but only after the debug flags, context,
     * channel and region have already been stored.
     */
    public static void init(InitConfig config) {
        if (config == null || !config.isValid()) {
            return;
        }
        AppConfig2.isMatchedChannel = config.debugEnabled;
        AppConfig2.isChannelMatched = config.debugEnabled;
        AppConfig2.channelName = config.subChannel;
        appContext = config.context.getApplicationContext();

        channel = config.channel;
        appVersion = config.region;
        String secret = config.secret;
        if (secret != null && secret.length() > 0) {
            // projectKey is assigned before the subsystems start, so any of them that calls
            // getProjectKey during startup sees the value.
            projectKey = config.secret;
            AppCacheDirs.initDirs();
            FileUtils3.init(appContext);
            ProviderRegistry.registerDefaults(appContext);
            BroadcastManager.init(appContext, null);
            // Called only to create the singleton; the returned instance is discarded.
            UpdateHandler.getInstance();
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }

    /**
     * Always returns true. The callback is registered with UpdateHandler and is not invoked here.
     */
    public static boolean loadAd(AdConfig.AdRequest request, SlotCallback callback) {
        UpdateHandler.getInstance().addListener(request, callback);
        return true;
    }

    /**
     * Returns the result of TaskCache.remove, which also drops any checker registered under the
     * key.
     */
    public static boolean isValidKey(String key) {
        return TaskCache.remove(key);
    }

    public static boolean registerChecker(String key, KeyChecker checker) {
        return TaskCache.put(key, checker);
    }

    public static boolean registerListener(String key, PairCallback callback) {
        return CallbackCache.put(key, callback);
    }

    public static boolean fetchAd(String placement, AdLoadListener listener) {
        return EventDispatcher.getInstance().register(placement, listener);
    }

    /**
     * Packs the arguments into an UpdateHandler.Request2, with adType filling both type and result
     * and the listener carried as data. Returns true whatever submit does.
     */
    public static boolean requestAd(String packageName, String adType, String placement, AdLoadListener listener) {
        UpdateHandler.Request2 request = new UpdateHandler.Request2();
        request.packageName = packageName;
        request.type = adType;
        request.path = placement;
        request.result = adType;
        request.data = listener;
        UpdateHandler.getInstance().submit(request);
        return true;
    }

    public static KeyChecker getChecker(String key) {
        return TaskCache.get(key);
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Empty keys and null callbacks are ignored rather than passed to UpdateHandler.
     */
    public static void unregisterListener(String key, PairCallback callback) {
        if (!TextUtils.isEmpty(key) && callback != null) {
            UpdateHandler.getInstance().removeListener(key, callback);
        }
    }

    /**
     * Removes the listener from EventDispatcher for the placement, reversing what fetchAd
     * registered.
     */
    public static boolean preloadAd(String placement, AdLoadListener listener) {
        return EventDispatcher.getInstance().unregister(placement, listener);
    }

    public static String getAppVersion() {
        return appVersion == null ? AdSdk.DEFAULT_NAME : appVersion;
    }

    public static boolean isPlacementValid(String placement) {
        return CallbackCache.remove(placement);
    }

    public static PackageRecord getSlot(String type) {
        return CacheManager.getInstance().getAppRecord(type);
    }

    public static String getProjectKey() {
        return projectKey;
    }

    public static String getChannelName(String placement) {
        if (!TextUtils.isEmpty(placement)) {
            return CacheManager.getInstance().getChannelName(placement);
        } else {
            return null;
        }
    }

    public interface KeyChecker {
        boolean isAllowedFor(String packageName, String placement);

        boolean isAllowed(String placement);

        String getToken();
    }

    public interface PairCallback {
        void onResult(String key, String value);
    }

    public interface SlotCallback {
        void onSlotReady(PackageRecord record);
    }

    public interface AdLoadListener {
        void onAdLoaded(LogEntry entry);
    }

    public static final class InitConfig {
        public Context context;
        public String channel;
        public boolean debugEnabled = false;
        public String subChannel = StringDecoder.decode("");
        public String region = StringDecoder.decode("");
        public String secret = null;

        /**
         * Only context and region are checked here; an empty secret passes and is rejected later
         * by init.
         */
        public boolean isValid() {

            return context != null && region != null;
        }
    }
}
