/*
 * Process-wide singleton built on the first getInstance call. The constructor keeps the
 * application context and opens the module's preferences. It listens for power connect and
 * disconnect, and reads the current charge state from the sticky battery broadcast. Public statics
 * hold slot names and lock state that pages read and set directly. Instance state holds the host
 * callback, config merged by applyConfig, and the AdProvider. Requests routed to the host callback
 * are dropped until the app sets one.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.booster.app.BoostApplication;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Scene module (com.xyz.dom) entry: scene settings and ad slots the pop-ups read, the host callback
 * the app installs (LockScreenAdSetup), the charge state and the label cache of installed packages.
 * Ads are shown through the host callback; where the pop-ups ask the provider directly, the ad layer
 * is not wired yet and a plain box with the slot id stands for the ad.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final String PREFS = "scene_module";
    private static final String KEY_CHARGE_LOCK_OFF = "charge_lock_off";
    private static final String KEY_LABEL = "label_";

    public static final String STATUS_CHARGING = "charging";
    public static final String STATUS_DISCHARGING = "discharging";
    public static final String REPORT_SOURCE = "scene";

    /**
     * Scene slot names start empty and are set from outside; readers such as AdLoadRouter use the
     * value at call time.
     */
    public static String sceneNative = "";
    public static String sceneBanner = "";
    public static String sceneSplash = "";
    public static String sceneRefresh = "";
    public static String sceneLock = "";
    public static String sceneRecharge = "";
    public static String sceneFull = "";
    public static String chargePosition = "charge";
    public static String unlockPosition = "unlock";
    public static String editorPosition = "editor";
    public static String unlockAction = "com.xyz.dom.action.UNLOCK";
    /**
     * Starts as discharging, is set from the sticky broadcast in the constructor, then by each
     * power change.
     */
    public static String chargeStatus = STATUS_DISCHARGING;
    public static boolean mainAppActive = true;
    /**
     * detach and onLockFinished reset lockerState to 0 and mainAppActive to true.
     */
    public static int lockerState;
    public static int launchType;
    /**
     * Static so the AdEventListener defaults can read it without an instance.
     */
    private static boolean logEvents = true;

    private static AdManager instance;
    /**
     * Set by the constructor, so getContext returns null until the first getInstance call.
     */
    private static Context appContext;

    private final SharedPreferences prefs;
    private final AdInfo adSettings = new AdInfo();
    private final Map<String, Object> settings = new HashMap<>();
    private final AdProvider adProvider = new AdProvider();
    private AdCallback callback;
    private ChargeStateListener chargeStateListener;
    /**
     * An anonymous class with no overrides, so every event goes to the log through the interface
     * defaults.
     */
    private AdEventListener eventListener = new AdEventListener() {
    };
    private boolean statusChanged;
    private int mode;

    private AdManager(Context context) {
        // Holding the application context rather than the caller's activity keeps that activity
        // from being held by the singleton.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The receiver lives as long as the app context, so power changes keep reaching this
        // instance.
        appContext.registerReceiver(new ChargeReceiver(), filter);
        // A null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent. A full
        // battery counts as charging; with no broadcast, chargeStatus keeps its default.
        Intent sticky = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            int status = sticky.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            chargeStatus = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                    ? STATUS_CHARGING : STATUS_DISCHARGING;
        }
    }

    /**
     * Synchronized so two first calls can't build two instances; the context of later calls is
     * ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    /** The module's debug and log switches: with both off its events are not logged. When the pages show is the host callback's. */
    public static void configure(boolean debug, boolean log) {
        logEvents = debug || log;
    }

    /** Called when a lock page goes away. */
    public static void detach(Activity activity) {
        lockerState = 0;
        mainAppActive = true;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public AdInfo getAdSettings() {
        return adSettings;
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }

    /** The host's parameters together with the config the risk policy applied. */
    public Map<String, Object> getSettings() {
        // A fresh map each call: host params go in first, then the applied config, so a key in
        // both takes the config's value. Changing the result changes neither source.
        Map<String, Object> all = new HashMap<>();
        if (callback != null && callback.getParams() != null) {
            all.putAll(callback.getParams());
        }
        all.putAll(settings);
        return all;
    }

    public void applyConfig(JSONObject json) {
        // Keys are merged into what earlier calls left, replacing equal keys; opt keeps
        // JSONObject.NULL values as they are.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            settings.put(key, json.opt(key));
        }
    }

    public ChargeConfig getConfig(String position) {
        ChargeConfig config = new ChargeConfig();
        // Protection stays on until onCloseClicked stores the off flag. Mode is 1 for the unlock
        // position, 2 for the editor position and 0 otherwise, so "charge" gives 0.
        config.protectEnabled = !prefs.getBoolean(KEY_CHARGE_LOCK_OFF, false);
        config.mode = unlockPosition.equals(position) ? 1 : editorPosition.equals(position) ? 2 : 0;
        return config;
    }

    /** Pop-ups may show while the host allows ads (its isRestricted() answers BoostApplication's, true when allowed). */
    public boolean isAdAllowed() {
        // Both must hold: refreshAdState() is false, and there is either no callback or one whose
        // isRestricted() is true, which is its default.
        return !BoostApplication.refreshAdState() && (callback == null || callback.isRestricted());
    }

    /** True while the ad status the host set holds ads back. */
    public boolean isFeatureAllowed() {
        return statusChanged;
    }

    public void setStatusChanged(boolean changed) {
        statusChanged = changed;
    }

    public void setModeChanged(int mode) {
        this.mode = mode;
    }

    public CharSequence getLabel(String packageName) {
        // Labels are stored under "label_" plus the package name; null when never stored.
        return prefs.getString(KEY_LABEL + packageName, null);
    }

    public void putLabel(String packageName, CharSequence label) {
        // Storing null removes the key in SharedPreferences; apply writes in the background.
        prefs.edit().putString(KEY_LABEL + packageName, label == null ? null : label.toString()).apply();
    }

    public void setChargeStateListener(ChargeStateListener listener) {
        chargeStateListener = listener;
    }

    /** The user turned the charge lock off from its page. */
    public void onCloseClicked(Activity activity) {
        // The flag persists, so getConfig and onChargeChanged see the lock as off after restarts
        // too.
        prefs.edit().putBoolean(KEY_CHARGE_LOCK_OFF, true).apply();
        activity.finish();
    }

    public void onLockFinished(String position) {
        lockerState = 0;
        mainAppActive = true;
    }

    public void requestAd(Activity activity, ViewGroup container, String position, String source, boolean showClose, AdCallback listener) {
        if (callback != null) {
            // With no callback the request is dropped and the listener hears nothing.
            callback.showNativeAd(activity, container, position, source, new ViewListener(listener));
        }
    }

    public void requestKeyedAd(Activity activity, ViewGroup container, String position, String key, AdCallback listener) {
        if (callback != null) {
            // The key goes in as the banner's ad name and the position as its key.
            callback.showRefreshBanner(activity, container, key, position, false, new ViewListener(listener));
        }
    }

    private void onChargeChanged(Context context, boolean charging) {
        // Status and listener update on every power change. The lock page starts only when
        // charging, with the lock not turned off, and when the host's shouldShowRecharge agrees;
        // by default it doesn't.
        chargeStatus = charging ? STATUS_CHARGING : STATUS_DISCHARGING;
        if (chargeStateListener != null) {
            chargeStateListener.onChargeStateChanged(charging);
        }
        if (charging && !prefs.getBoolean(KEY_CHARGE_LOCK_OFF, false)
                && callback != null && callback.shouldShowRecharge(context)) {
            Intent intent = new Intent(context, ChargeLockActivity.class);
            // A receiver's context is not an activity, so the page needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.launchActivity(context, ChargeLockActivity.class, intent);
        }
    }

    private class ChargeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than power connected, here only disconnected, counts as not
            // charging.
            onChargeChanged(context, Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
        }
    }

    /**
     * Passes the host's view events to the requester's AdCallback, dropping them when that is
     * null.
     */
    private static class ViewListener implements AdViewListener {
        private final AdCallback listener;

        ViewListener(AdCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded() {
            if (listener != null) listener.onAdLoaded();
        }

        @Override
        public void onAdFailed() {
            if (listener != null) listener.onAdFailed();
        }

        @Override
        public void onAdClicked() {
            if (listener != null) listener.onAdClicked();
        }

        @Override
        public void onAdShown() {
            if (listener != null) listener.onAdShown();
        }

        @Override
        public void onAdClosed() {
            if (listener != null) listener.onAdClosed();
        }
    }

    /**
     * The ads the scene pop-ups ask for and the pages they open after them. The ad layer is not wired
     * here yet: a slot counts as loaded once asked for, and showing it puts a plain box titled with the
     * slot id into the container.
     */
    public class AdProvider {
        /**
         * Slot ids asked for; a slot stays until destroyAd removes it.
         */
        private final Set<String> loaded = new HashSet<>();
        /**
         * Slot id to the box last rendered for it, so destroyAd can take it out of its parent.
         */
        private final Map<String, View> shown = new HashMap<>();
        private boolean active;

        /**
         * Null ids are ignored; a repeated id is kept once since this is a set.
         */
        public void loadAd(String slotId) {
            if (slotId != null) loaded.add(slotId);
        }

        public boolean isAdReady(String slotId) {
            return slotId != null && loaded.contains(slotId);
        }

        public boolean isLoaded() {
            // True once any slot at all has been asked for.
            return !loaded.isEmpty();
        }

        public boolean isActive() {
            return active;
        }

        public boolean isBlocked() {
            // isBlocked, isRestricted and getStatus all follow isAdAllowed, so they change
            // together when the host's state changes.
            return !isAdAllowed();
        }

        public boolean isForced() {
            return false;
        }

        public boolean isRestricted(Context context) {
            return !isAdAllowed();
        }

        public int getStatus() {
            return isAdAllowed() ? 1 : 0;
        }

        public void prepare() {
            // prepare sets active; close and release both clear it, with no other effect.
            active = true;
        }

        public void close() {
            active = false;
        }

        public void release() {
            active = false;
        }

        public void destroyAd(String slotId) {
            // Removes the box from its parent and forgets the slot, so isAdReady is false until it
            // is loaded again. An unknown id changes nothing.
            View view = shown.remove(slotId);
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            loaded.remove(slotId);
        }

        public void onNewIntent(Activity activity) {
        }

        /** A pop-up asks for the host's clean action; with now, the host runs it at once. */
        public void setPolicy(CleanAction action, boolean now) {
            // Without now, or without a host callback, the action is dropped.
            if (now && callback != null) {
                callback.launchShortcut(action);
            }
        }

        public void showAd(Activity activity, String slotId, ViewGroup container, boolean showClose, String tag, AdListener2 listener, String source) {
            // AdListener2 here is AdManager's nested interface, which shadows the top-level
            // app.ui.AdListener2 inside this file.
            render(activity, container, slotId, listener);
        }

        public void showWithClick(Context context, String slotId, ViewGroup container, boolean preload, AdListener2 listener, Object options, String source) {
            loadAd(slotId);
            // Marks the slot loaded and reports a load without putting anything in the container.
            if (listener != null) listener.onAdLoaded();
        }

        public void showBanner(Activity activity, ViewGroup container, String slotId, String tag, Object style, RewardAdListener listener) {
            render(activity, container, slotId, null);
            // render got no listener, so with a null container or slot nothing is shown, yet this
            // listener still hears onAdShown.
            if (listener != null) listener.onAdShown();
        }

        public void showAdInto(Activity activity, ViewGroup container, String slotId, String tag, Object options, RewardAdListener listener) {
            // Unlike showBanner, the slot is marked loaded first, so isAdReady is true for it
            // afterwards.
            loadAd(slotId);
            render(activity, container, slotId, null);
            if (listener != null) listener.onAdShown();
        }

        public void showCard(Activity activity, ViewGroup container, String tag, String slotId, AdListener2 listener) {
            render(activity, container, slotId, listener);
        }

        public void showInLayout(Activity activity, ViewGroup container, String slotId, String source) {
            render(activity, container, slotId, null);
        }

        public void showInline(Activity activity, ViewGroup container, String slotId, String source) {
            render(activity, container, slotId, null);
        }

        public void launch(Context context, Class<?> cls, Intent intent) {
            start(context, cls, intent);
        }

        public void launchAd(Context context, Class<?> cls, Intent intent) {
            start(context, cls, intent);
        }

        public void openActivity(Context context, Class<?> cls, Intent intent) {
            start(context, cls, intent);
        }

        public void openAfterAd(Context context, Class<?> cls, Intent intent) {
            start(context, cls, intent);
        }

        public void startPage(Context context, Class<?> cls, Intent intent) {
            start(context, cls, intent);
        }

        private void start(Context context, Class<?> cls, Intent intent) {
            // setClass replaces any target the intent had. A non-activity context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity.
            intent.setClass(context, cls);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        private void render(Context context, ViewGroup container, final String slotId, final AdListener2 listener) {
            // A missing container or slot reports the slot id, possibly null, as the error text
            // and adds nothing.
            if (container == null || slotId == null) {
                if (listener != null) listener.onError(slotId);
                return;
            }
            TextView box = new TextView(context);
            box.setText(slotId);
            box.setGravity(Gravity.CENTER);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked();
                }
            });
            // Clearing first leaves the box as the container's only child, replacing any earlier
            // ad.
            container.removeAllViews();
            container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A second render of the same slot replaces its entry, so destroyAd removes only the
            // latest box.
            shown.put(slotId, box);
            if (listener != null) {
                // Loaded and shown are reported together right after the box is added; clicks come
                // later through the box.
                listener.onAdLoaded();
                listener.onShow();
            }
        }
    }

    /** Listener of a scene ad. */
    public interface AdListener2 {
        default void onAdLoaded() {
        }

        default void onShow() {
        }

        default void onAdClicked() {
        }

        default void onAdClose() {
        }

        default void onError(String error) {
        }
    }

    /** Listener of a reward or banner ad of a scene. */
    public interface RewardAdListener {
        default void onAdShown() {
        }

        default void onAdClicked() {
        }

        default void onAdClose() {
        }

        default void onRewarded() {
        }

        default void onCompleted(boolean verified) {
        }

        default void onFailed(int code, String message) {
        }

        default void onLoadFailed(int code, String message) {
        }
    }

    /**
     * Adds nothing to RewardAdListener; it gives the same callbacks a second type name.
     */
    public interface AdRewardAdListener extends RewardAdListener {
    }

    /** Listener of a lock-page ad view. */
    public interface AdViewListener {
        default void onAdLoaded() {
        }

        default void onAdFailed() {
        }

        default void onAdClicked() {
        }

        default void onAdShown() {
        }

        default void onAdClosed() {
        }
    }

    /** Where the module's events go; by default the log. */
    public interface AdEventListener {
        default void onEvent(String event, JSONObject json) {
            // Reads the static logEvents switch, so configure() affects every listener using this
            // default.
            if (logEvents) Log.i(TAG, event + " " + json);
        }

        default void onTrack(String event, JSONObject json) {
            // onTrack and trackJsonEvent both go to onEvent, so overriding onEvent alone catches
            // all three.
            onEvent(event, json);
        }

        default void trackJsonEvent(String event, JSONObject json) {
            onEvent(event, json);
        }
    }

    public interface ChargeStateListener {
        void onChargeStateChanged(boolean charging);
    }

    /**
     * What the host tells the module: when the lock pages may show, how ads are loaded into them and how
     * pages are started. Also serves as an ad listener.
     */
    public interface AdCallback extends AdListener2 {
        /**
         * These sit beside AdListener2's onAdClose and onError; ViewListener calls these, not the
         * inherited ones.
         */
        default void onAdClosed() {
        }

        default void onAdFailed() {
        }

        default void onAdShown() {
        }

        default boolean shouldShowLockSaver(Context context) {
            // The should and roll checks all default to false, so a host that overrides none of
            // them gets false from each.
            return false;
        }

        default boolean rollRandomChance(Context context) {
            return false;
        }

        default boolean rollLockChance(Context context) {
            return false;
        }

        default boolean shouldShowMedium(Context context) {
            return false;
        }

        default boolean shouldShowRecharge(Context context) {
            return false;
        }

        default Map getParams() {
            return null;
        }

        default AdShowParams getShowParams(String adType) {
            return null;
        }

        /**
         * Default true is what lets isAdAllowed pass for a host that doesn't override it.
         */
        default boolean isRestricted() {
            return true;
        }

        default boolean isSdkBlocked() {
            return false;
        }

        default void loadFallbackAd(Context context, ViewGroup view, AdViewListener listener) {
        }

        default void showNativeAd(Activity activity, ViewGroup container, String key, String source, AdViewListener listener) {
        }

        default void showBannerAd(Activity activity, String slotKey, ViewGroup container, boolean showClose, String source) {
        }

        default void showRefreshBanner(Context context, ViewGroup container, String adName, String key, boolean showClose, AdViewListener listener) {
        }

        default AdParams getAdParams(String slotKey) {
            return null;
        }

        default boolean isAdReady(String adName) {
            return false;
        }

        default void preloadAd(String adName) {
        }

        default boolean isTopActivity(ComponentName activity) {
            return false;
        }

        default void showExitDialog(Activity activity) {
        }

        default void launchShortcut(CleanAction action) {
        }

        default void launchActivity(Context context, Class<?> cls, Intent intent) {
            // The default ignores cls and starts the intent as built, so the caller must have set
            // its target; onChargeChanged does so through the Intent constructor.
            context.startActivity(intent);
        }

        default boolean isOnboardingDone() {
            return false;
        }

        default void reportEvent(Context context, String event, JSONObject json) {
        }

        default Fragment createCleanFragment() {
            return null;
        }

        default void saveUsage(Context context, String event, String value) {
        }

        default void flushUsage(Context context) {
        }

        default void onSkipAction(boolean actionInterstitial) {
        }
    }
}
