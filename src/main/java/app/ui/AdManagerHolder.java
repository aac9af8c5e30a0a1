/*
 * Loads and shows ads by slot id through the FunAdSdk factory, which holds the ready ads; this
 * class holds only the listeners of loads in flight and the last slot it started loading. loadAd
 * first checks the app switch, the SDK check and the slot's risk rule. It then either uses a ready
 * ad or starts a load whose wrapped listener shows the ad on success unless preloadOnly is set.
 * showAd needs a live activity and a ready ad, and uses the content view when no container is
 * given. The other public methods are variants that fix preloadOnly or the listener, plus an
 * auto-refreshing view that loads again on each refresh.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.fl.ad.FLAdLoader;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's ad manager for slots shown by slot id: loads a slot through the mediation core
 * ({@link FunAdSdk}), keeps the loaded ad there until a screen shows it in its container (or over
 * the screen when it gives none) and passes load and show events to the screen's listener. A load
 * runs only while the slot's risk rule and the SDK check allow, like the FL loaders.
 */
public class AdManagerHolder {
    /** Time of the last ad report of the news list. */
    public static long lastReportTime;

    /**
     * Created eagerly, so getInstance and the static helpers that read INSTANCE always have it.
     */
    private static final AdManagerHolder INSTANCE = new AdManagerHolder();

    /** Listener holders of the loads in flight, by slot id; cancelling empties the holder. */
    private final Map<String, ValueHolder<AdListener2>> pending = new ConcurrentHashMap<>();
    /**
     * Written only by loads that go to the SDK, never by cache hits, and hasLoadedAd looks only at
     * this slot. It is volatile so that a read on another thread sees the latest id.
     */
    private volatile String lastSid;

    public static AdManagerHolder getInstance() {
        return INSTANCE;
    }

    /** True when the slot has a loaded ad ready to show. */
    public static boolean isLoaded(String sid) {
        // A null sid returns false without asking the SDK.
        return sid != null && FunAdSdk.getAdFactory().isAdReady(sid);
    }

    /** True when the slot loaded last has its ad ready. */
    public static boolean hasLoadedAd() {
        return isLoaded(INSTANCE.lastSid);
    }

    public static void destroy(String sid) {
        // Cancels first, so no listener hears about an ad from a load that was still in flight.
        INSTANCE.cancel(sid);
        FunAdSdk.getAdFactory().destroyAd(sid);
    }

    /** Drops the listener of the slot's load in flight; the ad stays cached when it arrives. */
    void cancel(String sid) {
        // The holder is cleared as well as removed from the map, because the load in flight still
        // holds a reference to it.
        ValueHolder<AdListener2> holder = pending.remove(sid);
        if (holder != null) {
            holder.set(null);
        }
    }

    private boolean canLoad(String sid, String tag) {
        // The global switch and the SDK check refuse quietly; only a refusal by the risk rule is
        // reported.
        if (!BoostApplication.isAdAllowed() || AdNetworkCheck.isSdkBlocked()) {
            return false;
        }
        RiskPolicy.RiskRule rule = RiskPolicy.getRule(AdConfig3.slotRules.get(sid));
        if (rule == null || rule.checkCondition()) {
            return true;
        }
        AdReporter.reportLoadFailed(sid, StringDecoder.decode(""), tag, StringDecoder.decode(""), false, 0);
        return false;
    }

    /**
     * Loads the slot; unless preloadOnly, shows the ad once loaded (at once when one is cached).
     */
    public void loadAd(final Activity activity, final String sid, final ViewGroup container, final boolean preloadOnly,
                       final String tag, final AdListener2 listener) {
        // A null sid or a refused slot reaches the listener as onError2 with noAdTag, never as
        // onLoaded.
        if (sid == null || !canLoad(sid, tag)) {
            if (listener != null) listener.onError2(new LoadedAd(FLAdLoader.noAdTag));
            return;
        }
        // On a cache hit, the listener gets onLoaded(true) and then, unless preloadOnly is set, a
        // show follows. No request is reported and lastSid stays unchanged.
        if (isLoaded(sid)) {
            if (listener != null) listener.onLoaded(true);
            if (!preloadOnly) {
                showAd(activity, container, sid, tag, listener);
            }
            return;
        }
        lastSid = sid;
        // A second load of the same slot replaces the first: the earlier listener is cleared, so
        // only the newest caller hears the result.
        cancel(sid);
        final ValueHolder<AdListener2> holder = new ValueHolder<AdListener2>(new AdListener2() {
            @Override
            public void onLoaded(boolean isCache) {
                // The entry is removed first, so pending holds only loads still in flight; the
                // show runs after the caller's onLoaded.
                pending.remove(sid);
                if (listener != null) listener.onLoaded(isCache);
                if (!preloadOnly) {
                    showAd(activity, container, sid, tag, listener);
                }
            }

            @Override
            public void onError2(LoadedAd error) {
                pending.remove(sid);
                if (listener != null) listener.onError2(error);
            }
        });
        pending.put(sid, holder);
        AdReporter.reportRequest(sid, tag, FLAdLoader.requestTag, false, 0);
        // Without an activity, the load runs against the application; a later show still needs a
        // live activity.
        Context context = activity != null ? activity : BoostApplication.getInstance();
        FunAdSlot slot = new FunAdSlot.Builder().setSid(sid).build();
        // The holder, tag and start time go to the load listener.
        FunAdSdk.getAdFactory().loadAd(context, slot, new FLAdLoader.LoadListener(holder, tag, System.currentTimeMillis()));
    }

    /** Preloads the slot for a later show. */
    public void loadAd(String sid) {
        loadAd(null, sid, null, true, StringDecoder.decode(""), null);
    }

    /** Shows the slot's loaded ad in container, or over the screen when container is null. */
    public void showAd(Activity activity, ViewGroup container, String sid, String tag, AdListener2 listener) {
        // Checked before readiness, so a dead screen reports notForegroundTag even when no ad is
        // ready.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdReporter.reportShowFailed(sid, FLAdLoader.notForegroundTag, tag, FLAdLoader.requestTag, false, 0);
            if (listener != null) listener.onShowError(new LoadedAd(FLAdLoader.notForegroundTag));
            return;
        }
        if (!isLoaded(sid)) {
            AdReporter.reportShowFailed(sid, FLAdLoader.notReadyTag, tag, FLAdLoader.requestTag, false, 0);
            if (listener != null) listener.onShowError(new LoadedAd(FLAdLoader.notReadyTag));
            return;
        }
        // android.R.id.content is the activity's content root, so a null container lays the ad
        // over the whole page.
        ViewGroup target = container != null ? container : (ViewGroup) activity.findViewById(android.R.id.content);
        AdReporter.reportShowRequest(sid, tag, FLAdLoader.requestTag, false);
        FunAdSdk.getAdFactory().showAd(activity, target, sid, new FLAdLoader.InteractionListener(listener, tag));
    }

    /** Loads the slot and shows it in the container. */
    public void showBanner(Activity activity, ViewGroup container, String sid, String source) {
        // source is used as the report tag, and no listener is passed.
        loadAd(activity, sid, container, false, source, null);
    }

    /** Shows the slot in adView now and again at each refresh of the view. */
    public void showRefresh(Context context, final String sid, final AutoRefreshAdView adView, boolean showClose,
                            final String key, final AdListener2 listener) {
        // Only an activity can host the refresh; any other context fails at once and the view is
        // never started.
        if (!(context instanceof Activity)) {
            if (listener != null) listener.onShowError(new LoadedAd(FLAdLoader.notForegroundTag));
            return;
        }
        final Activity activity = (Activity) context;
        // Each refresh clears the view and loads with preloadOnly false, so a cached ad shows at
        // once and otherwise the new ad shows once loaded. differAdForm is not read.
        adView.setOnRefreshListener(differAdForm -> {
            adView.removeAllViews();
            loadAd(activity, sid, adView, false, key, listener);
        });
        // The listener is set before start so that the view has it from the first refresh on.
        adView.start(activity, RiskPolicy.getRule(AdConfig3.slotRules.get(sid)));
    }

    public boolean isReady(String sid) {
        return isLoaded(sid);
    }

    public void destroyAd(String sid) {
        destroy(sid);
    }

    /** Loads the native slot; shows it in adView once loaded unless preloadOnly. */
    public void loadNativeAd(Activity activity, String sid, ViewGroup adView, String tag, boolean preloadOnly) {
        // Takes the same path as loadAd; the native and interstitial variants differ only in the
        // flags and listener they fix.
        loadAd(activity, sid, adView, preloadOnly, tag, null);
    }

    /** Shows the native slot in adView: the cached ad, or a new one once loaded. */
    public void showNativeAd(Activity activity, ViewGroup adView, String sid, String tag) {
        loadAd(activity, sid, adView, false, tag, null);
    }

    /** Shows the slot over the screen (or in container): the cached ad, or a new one once loaded. */
    public void showInterstitialAd(Activity activity, ViewGroup container, String sid, String tag, AdListener2 listener) {
        loadAd(activity, sid, container, false, tag, listener);
    }
}
