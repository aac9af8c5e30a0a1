/*
 * Wraps one native-ad slot of the ad SDK factory behind a builder, a lifecycle hook and the shared
 * AdTaskQueue. AdLoaderBuilder checks the ids, copies the optional size and count onto a new
 * loader and calls buildSlot, which must run before loadAd3 or loadForView because both hand the
 * built adSlot to the factory. Each show request first passes canRequestAd, then queues an AdTask.
 * Loads report back through LoadListener, and loadForView chains a RetryCallback that shows the ad
 * once loading succeeds, but only while the owner is at least STARTED. InteractionListener relays
 * show, click, close and error events to the listener, and on ON_DESTROY the listener is cleared
 * and the owner is handed to the queue's release.
 */
package com.fl.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.booster.ad.AutoRefreshRenderAdView;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdLoadListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

import app.ui.AdConfig2;
import app.ui.AdConfig3;
import app.ui.AdInteractionReporter;
import app.ui.AdListener2;
import app.ui.AdReporter;
import support.AdTaskQueue;
import app.ui.Callable2;
import support.CallbackHolder;
import support.ChannelConfigs;
import app.ui.LoadedAd;
import app.ui.NativeAdHolder;
import app.ui.RiskPolicy;
import app.ui.AdNetworkCheck;
import app.ui.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * One instance serves one slot and one swappable listener. The static helpers further down let the
 * observer, the builder and the nested classes read or set its private state.
 */
public final class SyncFLAdLoader {

    private final LifecycleOwner lifecycleOwner;
    private Context context;
    private FunAdSlot adSlot;
    private final String slotId;
    private final String placementId;
    private final String channel;
    /**
     * Stays 1 unless the builder receives a positive count.
     */
    private int adCount = 1;
    /**
     * Width and height use -1 as "unset". buildSlot forwards them, in dp, only when they are zero
     * or more.
     */
    private int expressHeight = -1;
    private int expressWidth = -1;
    /**
     * Copied into every InteractionListener and printed by toString.
     */
    private Object extra;
    /**
     * These labels are passed to AdReporter as reason or source arguments.
     */
    public static final String REASON_NOT_READY = StringDecoder.decode("");
    public static final String SOURCE_SDK = StringDecoder.decode("");
    /**
     * Starts empty. setCallback replaces the listener and the destroy hook clears it. Because
     * listeners read it when an event arrives, a later setCallback still reaches loads that are
     * already running.
     */
    private final CallbackHolder<AdListener2> callbackHolder = new CallbackHolder<AdListener2>(null);
    public static final String TAG = SyncFLAdLoader.class.getSimpleName();
    public static final String SOURCE_CACHE = StringDecoder.decode("");
    public static final String SOURCE_NETWORK = StringDecoder.decode("");
    public static final String REASON_ACTIVITY_INVALID = StringDecoder.decode("");

    /**
     * The observer is registered here, so a loader built directly with a null owner gets no
     * destroy cleanup. The builder rejects a null owner.
     */
    public SyncFLAdLoader(Context context, LifecycleOwner lifecycleOwner, String slotId, String placementId, String channel) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.slotId = slotId;
        this.placementId = placementId;
        this.channel = channel;
        registerLifecycleObserver();
    }

    private void registerLifecycleObserver() {
        if (lifecycleOwner != null) {
            // The observer is an inner instance, so the lifecycle keeps this loader reachable
            // until the observer is removed.
            lifecycleOwner.getLifecycle().addObserver(new MyLifecycleObserver());
        }
    }

    // Checks the risk rule for the channel (or slot); reports a failure when the request is not allowed.
    private boolean canRequestAd(boolean autoStart) {
        // A blocked SDK returns false before any rule lookup, and no failure is reported.
        if (AdNetworkCheck.isSdkBlocked()) {
            return false;
        }
        // A non-null channel takes precedence, and slotId is then not consulted. A channel missing
        // from channelMap passes a null key to getRule.
        if (channel != null) {
            AdConfig3.AdPlacement channelId = ChannelConfigs.channelMap.get(channel);
            RiskPolicy.RiskRule rule = RiskPolicy.getRule(channelId);
            // A missing rule counts as permission to request.
            if (rule == null || rule.checkCondition()) {
                return true;
            }
        } else {
            // With neither a channel nor a slot there is nothing to check, so this returns false
            // without a report.
            if (slotId == null) {
                return false;
            }
            AdConfig3.AdPlacement internalSlotId = AdConfig3.AdSlotMap.get(slotId);
            RiskPolicy.RiskRule rule = RiskPolicy.getRule(internalSlotId);
            if (rule == null || rule.checkCondition()) {
                return true;
            }
        }
        // Reached only when a rule exists and its condition fails. Every caller in this class
        // passes autoStart as true.
        AdReporter.reportFailure(slotId, StringDecoder.decode(""), placementId, StringDecoder.decode(""), autoStart, 0);
        return false;
    }

    /**
     * Runs on each refresh of the auto-refresh view. params.call() is evaluated every time, so
     * each queued task gets a newly built holder. If the queue reports pending work right after
     * the add, this loader's entries are removed again.
     */
    private void enqueueTask(Callable2<NativeAdHolder> params, Activity activity, AutoRefreshRenderAdView adView, boolean canRefresh) {
        NativeAdHolder viewParams = params.call();
        AdTask task = new AdTask(this, activity, adView, viewParams);
        AdTaskQueue.getInstance().add(task);
        if (AdTaskQueue.getInstance().hasPending()) {
            AdTaskQueue.getInstance().remove(this);
        }
    }

    /**
     * Chooses among three outcomes. With native info present, the channel ads are wrapped in an
     * AdInteractionReporter whose events reach InteractionListener. With no info but EXPRESS type,
     * an ExpressRenderer draws into the container. Otherwise the ad fails. adLoader is passed
     * separately because on the RetryCallback path it comes from a weak reference and may be null.
     */
    private void showNativeAd(Activity activity, ViewGroup container, NativeAdHolder viewParams, AdListener2 callback, SyncFLAdLoader adLoader) {
        FunNativeAd2 nativeAd = FunAdSdk.getAdFactory().getNativeAd2(context, slotId);
        if (nativeAd != null) {
            FunNativeInfo nativeInfo = nativeAd.getNativeInfo();
            if (nativeInfo != null) {
                ChannelNativeAds channelNativeAds = nativeInfo.getChannelNativeAds();
                AdInteractionReporter interactionReporter = new AdInteractionReporter(context, channelNativeAds, placementId, new InteractionListener(callback, placementId, extra, adLoader));
                NativeAdHolder.ShowCallback showCallback = new NativeAdHolder.ShowCallback(nativeAd, activity, container, viewParams);
                nativeAd.show(activity, showCallback, slotId, interactionReporter);
            } else if (nativeAd.getNativeType() == FunNativeAd2.NativeType.EXPRESS) {
                NativeAdHolder.ExpressRenderer expressRenderer = new NativeAdHolder.ExpressRenderer(nativeAd, container);
                nativeAd.show(activity, expressRenderer, slotId, new InteractionListener(callback, placementId, extra, adLoader));
            } else {
                AdTaskQueue.getInstance().remove(adLoader);
                if (callback != null) {
                    callback.onAdFailed(new LoadedAd(StringDecoder.decode("")));
                }
            }
        } else {
            AdTaskQueue.getInstance().remove(adLoader);
            if (callback != null) {
                callback.onAdFailed(new LoadedAd(StringDecoder.decode("")));
            }
        }
    }

    private void clearCallback() {
        callbackHolder.set(null);
    }

    /**
     * Removes this loader from the queue before notifying, so the listener sees the queue already
     * updated.
     */
    public void reportError(LoadedAd error) {
        AdTaskQueue.getInstance().remove(this);
        AdListener2 callback = callbackHolder.get();
        if (callback != null) {
            callback.onError(error);
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Called by the inner observer on destroy, so later SDK events find no listener.
     */
    public static void onLifecycleDestroyed(SyncFLAdLoader loader) {
        loader.clearCallback();
    }

    public static LifecycleOwner lifecycleOwnerOf(SyncFLAdLoader loader) {
        return loader.lifecycleOwner;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /**
     * Must run again after any static setter, because those setters only change fields. For
     * example, expressHeight 250 is converted from 250 dp to pixels for this context, while -1
     * leaves the height unset.
     */
    public void buildSlot() {
        FunAdSlot.Builder builder = new FunAdSlot.Builder();
        builder.setSid(slotId);
        if (expressHeight >= 0) {
            builder.setExpressHeight(AdConfig2.dpToPx(context, expressHeight));
        }
        if (expressWidth >= 0) {
            builder.setExpressWidth(AdConfig2.dpToPx(context, expressWidth));
        }
        builder.setAdCount(adCount);
        adSlot = builder.build();
    }

    /**
     * Loads with releaseOnLoad true, so a successful load removes this loader from the queue. The
     * listener is read from callbackHolder when the result arrives. startTime lets the report
     * carry the elapsed load time.
     */
    public void loadAd3() {
        long startTime = System.currentTimeMillis();
        FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(this, callbackHolder, placementId, startTime, true));
    }

    /**
     * When the risk check refuses, the listener gets onError with a message built from channel and
     * slotId, and string concatenation prints a null channel as "null". Otherwise an AdTask
     * without a view is queued.
     */
    public void requestShow() {
        if (!canRequestAd(true)) {
            AdListener2 callback = callbackHolder.get();
            if (callback != null) {
                callback.onError(new LoadedAd(StringDecoder.decode("") + channel + StringDecoder.decode("") + slotId));
            }
            return;
        }
        AdTask task = new AdTask(this);
        AdTaskQueue.getInstance().add(task);
        if (AdTaskQueue.getInstance().hasPending()) {
            AdTaskQueue.getInstance().remove(this);
        }
    }

    public void loadForView(Activity activity, ViewGroup container, NativeAdHolder viewParams) {
        long startTime = System.currentTimeMillis();
        // A fresh holder containing a RetryCallback replaces the user holder, so the load result
        // goes to RetryCallback first. releaseOnLoad is false, so the queue entry stays until the
        // show path succeeds or fails.
        FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(this, new CallbackHolder<AdListener2>(new RetryCallback(activity, lifecycleOwner, container, viewParams, this)), placementId, startTime, false));
    }

    @Override
    public String toString() {
        // The hash code is printed in base 16, so a hash of 255 appears as "ff".
        return SyncFLAdLoader.class.getSimpleName() + StringDecoder.decode("") + Integer.toString(hashCode(), 16) + StringDecoder.decode("") + slotId + "" + StringDecoder.decode("") + placementId + "" + StringDecoder.decode("") + adCount + StringDecoder.decode("") + expressHeight + StringDecoder.decode("") + expressWidth + StringDecoder.decode("") + extra + "";
    }

    /**
     * The rule goes to the view's own start call, while canRequestAd still checks the loader's
     * channel or slot rule.
     */
    public void showAutoRefresh(Activity activity, ViewGroup container, Callable2<NativeAdHolder> params, RiskPolicy.RiskRule rule) {
        if (!canRequestAd(true)) {
            AdListener2 callback = callbackHolder.get();
            if (callback != null) {
                callback.onError(new LoadedAd(StringDecoder.decode("") + channel + StringDecoder.decode("") + slotId));
            }
            return;
        }
        AutoRefreshRenderAdView adView = new AutoRefreshRenderAdView(activity);
        adView.setOnRefreshListener(result -> {
            enqueueTask(params, activity, adView, result);
        });
        // Any existing children are dropped. The ad view fills the width (-1, MATCH_PARENT) and
        // wraps its height (-2, WRAP_CONTENT).
        container.removeAllViews();
        container.addView(adView, new ViewGroup.LayoutParams(-1, -2));
        adView.start(activity, rule);
    }

    public void setCallback(AdListener2 callback) {
        callbackHolder.set(callback);
    }

    /**
     * Showing needs a live activity, meaning neither finishing nor destroyed, and an ad the
     * factory reports as ready. Each failure branch removes this loader from the queue, reports
     * its reason with SOURCE_SDK, and sends onAdFailed.
     */
    public void showAd(Activity activity, ViewGroup container, NativeAdHolder viewParams) {
        AdListener2 callback = callbackHolder.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (FunAdSdk.getAdFactory().isAdReady(slotId)) {
                AdReporter.reportReady(slotId, placementId, SOURCE_SDK, false);
                showNativeAd(activity, container, viewParams, callback, this);
            } else {
                AdTaskQueue.getInstance().remove(this);
                AdReporter.reportError(slotId, REASON_NOT_READY, placementId, SOURCE_SDK, false, 0);
                if (callback != null) {
                    callback.onAdFailed(new LoadedAd(StringDecoder.decode("")));
                }
            }
        } else {
            AdTaskQueue.getInstance().remove(this);
            AdReporter.reportError(slotId, REASON_ACTIVITY_INVALID, placementId, SOURCE_SDK, false, 0);
            if (callback != null) {
                callback.onAdFailed(new LoadedAd(StringDecoder.decode("")));
            }
        }
    }

    public class MyLifecycleObserver implements LifecycleObserver {
        private MyLifecycleObserver() {}

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            onLifecycleDestroyed(SyncFLAdLoader.this);
            // Clearing the listener first means no notification reaches it while the queue drops
            // the owner's work.
            AdTaskQueue.getInstance().release(lifecycleOwnerOf(SyncFLAdLoader.this));
        }
    }

    /**
     * Holds the loader weakly, so an SDK that keeps this listener does not keep the loader alive.
     * The callback, however, is fixed at show time, so a later setCallback does not redirect these
     * events.
     */
    public static class InteractionListener implements FunAdInteractionListener {
        private final AdListener2 callback;
        private final String placementId;
        private final Object extra;
        private WeakReference<SyncFLAdLoader> loaderRef;

        public InteractionListener(AdListener2 callback, String placementId, Object extra, SyncFLAdLoader loader) {
            this.callback = callback;
            this.placementId = placementId;
            this.extra = extra;
            this.loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void onAdShow(String adName, String adId, String sid) {
            // loaderRef.get() may already be null here, and that null is passed to remove.
            AdTaskQueue.getInstance().remove(loaderRef.get());
            AdReporter.reportShow(adName, placementId, StringDecoder.decode(""), false, 0);
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onAdClose(String adName) {
            if (callback != null) {
                callback.onAdClose();
            }
        }

        @Override
        public void onAdClicked(String adName, String adId, String sid) {
            AdReporter.reportClick(adName, placementId, StringDecoder.decode(""));
            if (callback != null) {
                callback.onAdClicked();
            }
        }

        @Override
        public void onAdError(String adName) {
            // An error ends the task, so the queue entry is removed before reporting.
            AdTaskQueue.getInstance().remove(loaderRef.get());
            AdReporter.reportError(adName, StringDecoder.decode(""), placementId, StringDecoder.decode(""), false, 0);
            if (callback != null) {
                callback.onAdFailed(new LoadedAd(adName));
            }
        }

        @Override
        public void onRewardedVideo(String adName, String adId, String sid) {
            if (callback != null) {
                callback.onRewardedVideo();
            }
        }
    }

    /**
     * releaseOnLoad decides whether a successful load ends the queue entry, while an error always
     * ends it. The elapsed time in the report is endTime minus startTime, for example 1200 ms for
     * a load started at t and finished at t+1200.
     */
    public static class LoadListener implements FunAdLoadListener {
        private WeakReference<SyncFLAdLoader> loaderRef;
        private String placementId;
        private long startTime;
        private boolean releaseOnLoad;
        private final CallbackHolder<AdListener2> callbackHolder;

        public LoadListener(SyncFLAdLoader loader, CallbackHolder<AdListener2> callbackHolder, String placementId, long startTime, boolean releaseOnLoad) {
            this.callbackHolder = callbackHolder;
            this.placementId = placementId;
            this.startTime = startTime;
            this.releaseOnLoad = releaseOnLoad;
            this.loaderRef = new WeakReference<>(loader);
        }

        @Override
        public void onAdLoaded(String adName) {
            long endTime = System.currentTimeMillis();
            // The callback is read before the queue change, and a listener set after this point is
            // not used for this event.
            AdListener2 callback = callbackHolder.get();
            if (releaseOnLoad) {
                AdTaskQueue.getInstance().remove(loaderRef.get());
            }
            AdReporter.reportLoaded(adName, placementId, StringDecoder.decode(""), false, false, 0, endTime - startTime);
            if (callback != null) {
                callback.onLoaded(false);
            }
        }

        @Override
        public void onError(String adName) {
            long endTime = System.currentTimeMillis();
            AdTaskQueue.getInstance().remove(loaderRef.get());
            AdReporter.reportFailure(adName, StringDecoder.decode(""), placementId, StringDecoder.decode(""), false, 0);
            AdListener2 callback = callbackHolder.get();
            if (callback != null) {
                callback.onError(new LoadedAd(adName));
            }
        }
    }

    /**
     * Inner, not static, so it reads the outer loader's callbackHolder and forwards to whichever
     * user listener is current when it fires. Activity and owner are held weakly, while container
     * and viewParams are held strongly.
     */
    public class RetryCallback extends AdListener2 {
        private WeakReference<SyncFLAdLoader> loaderRef;
        public ViewGroup container;
        public NativeAdHolder viewParams;
        public WeakReference<LifecycleOwner> ownerRef;
        public WeakReference<Activity> activityRef;

        public RetryCallback(Activity activity, LifecycleOwner lifecycleOwner, ViewGroup container, NativeAdHolder viewParams, SyncFLAdLoader loader) {
            this.ownerRef = new WeakReference<>(lifecycleOwner);
            this.activityRef = new WeakReference<>(activity);
            this.loaderRef = new WeakReference<>(loader);
            this.container = container;
            this.viewParams = viewParams;
        }

        @Override
        public void onError(LoadedAd error) {
            AdTaskQueue.getInstance().remove(loaderRef.get());
            AdListener2 callback = callbackHolder.get();
            if (callback != null) {
                callback.onError(error);
            }
        }

        @Override
        public void onLoaded(boolean isFromCache) {
            LifecycleOwner lifecycleOwner = ownerRef.get();
            Activity activity = activityRef.get();
            AdListener2 callback = callbackHolder.get();
            if (callback != null) {
                // The user listener is told the load succeeded, with true as its flag, before the
                // show decision, even if the show then fails.
                callback.onLoaded(true);
            }
            // isAtLeast(STARTED) accepts STARTED and RESUMED. A collected activity or owner, or a
            // stopped owner, turns the load into onAdFailed instead.
            if (activity != null && lifecycleOwner != null && lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                showWithCallback(SyncFLAdLoader.this, activity, container, viewParams, callback, loaderRef.get());
            } else {
                AdTaskQueue.getInstance().remove(loaderRef.get());
                if (callback != null) {
                    callback.onAdFailed(new LoadedAd(StringDecoder.decode("")));
                }
            }
        }
    }

    /**
     * A static bridge so code without direct access can still reach the private showNativeAd.
     */
    public static void showWithCallback(SyncFLAdLoader loader, Activity activity, ViewGroup container, NativeAdHolder viewParams, AdListener2 callback, SyncFLAdLoader adLoader) {
        loader.showNativeAd(activity, container, viewParams, callback, adLoader);
    }

    /**
     * Each static setter stores its value and returns it unchanged, without rebuilding adSlot.
     */
    public static Object setExtra(SyncFLAdLoader loader, Object data) {
        loader.extra = data;
        return data;
    }

    public static int setExpressHeight(SyncFLAdLoader loader, int height) {
        loader.expressHeight = height;
        return height;
    }

    public static int setExpressWidth(SyncFLAdLoader loader, int width) {
        loader.expressWidth = width;
        return width;
    }

    public static int setAdCount(SyncFLAdLoader loader, int count) {
        loader.adCount = count;
        return count;
    }

    public static CallbackHolder<AdListener2> callbackHolderOf(SyncFLAdLoader loader) {
        return loader.callbackHolder;
    }

    /**
     * Here adCount defaults to 0 and means "unset". build applies only positive counts, so 0 or a
     * negative count leaves the loader at 1.
     */
    public static class AdLoaderBuilder {
        private Context context;
        private LifecycleOwner lifecycleOwner;
        private String slotId;
        private String channel;
        private int adCount;
        private int expressWidth = -1;
        private int expressHeight = -1;
        private String placementId;
        private Object extra;

        public AdLoaderBuilder(Context context) {
            this.context = context;
        }

        public AdLoaderBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public AdLoaderBuilder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdLoaderBuilder setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            this.lifecycleOwner = lifecycleOwner;
            return this;
        }

        public AdLoaderBuilder setExtra(Object extra) {
            this.extra = extra;
            return this;
        }

        public AdLoaderBuilder setExpressHeight(int height) {
            this.expressHeight = height;
            return this;
        }

        public AdLoaderBuilder setExpressWidth(int width) {
            this.expressWidth = width;
            return this;
        }

        public AdLoaderBuilder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public AdLoaderBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public LifecycleOwner getLifecycleOwner() {
            return lifecycleOwner;
        }

        /**
         * slotId, placementId and lifecycleOwner must be set, or requireNonNull throws a
         * NullPointerException. context and channel may stay null, and a null channel makes the
         * risk check fall back to the slot.
         */
        public SyncFLAdLoader build() {
            Objects.requireNonNull(slotId, StringDecoder.decode(""));
            Objects.requireNonNull(placementId, StringDecoder.decode(""));
            Objects.requireNonNull(lifecycleOwner, StringDecoder.decode(""));
            SyncFLAdLoader loader = new SyncFLAdLoader(context, lifecycleOwner, slotId, placementId, channel);
            SyncFLAdLoader.setExtra(loader, extra);
            if (expressHeight >= 0) {
                SyncFLAdLoader.setExpressHeight(loader, expressHeight);
            }
            if (expressWidth >= 0) {
                SyncFLAdLoader.setExpressWidth(loader, expressWidth);
            }
            if (adCount > 0) {
                SyncFLAdLoader.setAdCount(loader, adCount);
            }
            // Built here so a loader from the builder can load at once. A width or height of -1 is
            // skipped both here and in buildSlot.
            loader.buildSlot();
            return loader;
        }
    }
}
