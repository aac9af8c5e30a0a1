/*
 * Serves the lock screen page. It reports whether ads are allowed and whether a slot's risk rule
 * lets it run, and it loads or shows the page's slots through AdManagerHolder. The page's own
 * AdCallback events are adapted onto AdListener2 by listenerOf, so the holder's load and show
 * events reach the page. Close and clean actions go to AdManager's host callback, which must be
 * installed before they do anything. There is one instance per process, built lazily around the
 * application context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.app.booster.app.BoostApplication;

/**
 * Ads and actions of the lock screen page: its slots (main, cached, alternative and the extra banner),
 * loaded and shown through {@link AdManagerHolder}, and the one-tap clean actions it starts.
 */
public class AdManager4 {
    /** Report source of the lock screen. */
    public static final String source = StringDecoder.decode("");
    /**
     * Slot ids the page passes to AdManagerHolder; cachedPlacement is also the slot that
     * hasCachedAd and showCachedAd use.
     */
    public static final String mainPlacement = StringDecoder.decode("");
    public static final String cachedPlacement = StringDecoder.decode("");
    public static final String altPlacement = StringDecoder.decode("");
    public static final String extraPlacement = StringDecoder.decode("");

    /**
     * Created lazily under the class lock in getInstance; every later call ignores its context
     * argument.
     */
    private static AdManager4 instance;
    private final Context appContext;

    /** Events of a lock screen ad. */
    public interface AdCallback {
        void onAdLoaded();

        void onAdShown();

        void onAdNotLoaded();

        void onAdClosed();

        void onAdClicked();
    }

    /** Whether a slot is on and which of the three slots the page shows (1 cached, 2 alternative, else main). */
    public static class PlacementConfig {
        public boolean enabled;
        public int type;
    }

    private AdManager4(Context context) {
        // Keeps the application context rather than the caller's, so the singleton never holds on
        // to an activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized AdManager4 getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager4(context);
        }
        return instance;
    }

    public boolean isAdEnabled() {
        return BoostApplication.isAdAllowed();
    }

    /** A slot is on while its risk rule allows (slots without a rule are on); the page shows the main slot. */
    public PlacementConfig getPlacementSwitch(String placement) {
        RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.slotRules.get(placement));
        // type is never set here and stays 0, so the page always falls back to the main slot.
        PlacementConfig config = new PlacementConfig();
        // A null rule counts as allowed, so only the global ad switch can turn such a slot off.
        // For example, ads allowed but checkCondition false gives false, and ads not allowed gives
        // false without asking the rule at all.
        config.enabled = isAdEnabled() && (rule == null || rule.checkCondition());
        return config;
    }

    public PlacementConfig getPlacementConfig(String placement) {
        return getPlacementSwitch(placement);
    }

    /**
     * The context argument is unused; readiness comes only from the SDK cache for cachedPlacement.
     */
    public boolean hasCachedAd(Context context) {
        return AdManagerHolder.isLoaded(cachedPlacement);
    }

    public void showCachedAd(Context context, ViewGroup container, AdCallback callback) {
        // A context that is not an activity becomes null, which makes AdManagerHolder.showAd fail
        // at once as not in the foreground.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        AdManagerHolder.getInstance().showAd(activity, container, cachedPlacement, source, listenerOf(callback));
    }

    public void loadAd(Activity activity, ViewGroup container, String placement, String tag, boolean preloadOnly,
                       AdCallback callback) {
        AdManagerHolder.getInstance().loadAd(activity, placement, container, preloadOnly, tag, listenerOf(callback));
    }

    /** Shows the slot in container: its cached ad, or a new one once loaded. */
    public void showAd(Activity activity, ViewGroup container, String placement, String tag, AdCallback callback) {
        // preloadOnly is false, so a cached ad shows immediately.
        loadAd(activity, container, placement, tag, false, callback);
    }

    public void preloadAd(String placement) {
        // Passes no activity or container, so the load runs against the application context and
        // nothing is shown.
        AdManagerHolder.getInstance().loadAd(placement);
    }

    /** The user turned the lock screen off from its close menu. */
    public void onCloseClicked(Activity activity) {
        AdManager.getInstance(activity).onCloseClicked(activity);
    }

    /** A lock-screen shortcut: the host app starts the clean action (through its splash). */
    public void startClean(CleanAction action) {
        // Does nothing when the host has not yet installed AdManager's callback.
        AdManager.AdCallback callback = AdManager.getInstance(appContext).getCallback();
        if (callback != null) {
            callback.launchShortcut(action);
        }
    }

    /**
     * A null page callback gives a null listener, which AdManagerHolder's own null checks then
     * skip.
     */
    private static AdListener2 listenerOf(final AdCallback callback) {
        if (callback == null) {
            return null;
        }
        return new AdListener2() {
            @Override
            public void onAdLoaded() {
                callback.onAdLoaded();
            }

            @Override
            public void onAdError(LoadedAd error) {
                // Both errors and failures reach the page as onAdNotLoaded, and the LoadedAd
                // detail is dropped.
                callback.onAdNotLoaded();
            }

            @Override
            public void onAdFailed(LoadedAd error) {
                callback.onAdNotLoaded();
            }

            @Override
            public void onAdShow() {
                callback.onAdShown();
            }

            @Override
            public void onAdClick() {
                callback.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }
        };
    }
}
