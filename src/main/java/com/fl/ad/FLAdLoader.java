/*
 * Loads and shows native ads from the ad SDK for one slot id and channel. Builder fixes the slot
 * size and count, and buildSlot turns them into the SDK slot. Each public entry point first passes
 * checkCanLoad, which looks at the SDK block flag and then at a risk rule keyed by group id or
 * slot id. It then reports the request and loads with a LoadListener. Show paths wrap an
 * AdCallback, whose onLoaded shows the ad only if the activity is still alive. Auto-refresh
 * variants place an AutoRefreshRenderAdView in the container and reload on each refresh. The
 * caller's listener sits in callbackHolder and is cleared when the context's lifecycle is
 * destroyed.
 */
package com.fl.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import app.ui.AdGroupConfig;
import app.ui.AdInteractionReporter;
import app.ui.AdListener2;
import app.ui.AdManager3;
import app.ui.AdReporter;
import app.ui.Callable2;
import app.ui.LoadedAd;
import app.ui.NativeAdHolder;
import app.ui.RiskPolicy;
import app.ui.AdNetworkCheck;
import app.ui.StringDecoder;
import app.ui.ValueHolder;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class FLAdLoader {

    /**
     * These tags are passed to AdReporter as the request label or the failure reason, depending on
     * the call.
     */
    public final static String notReadyTag = StringDecoder.decode("");
    public final static String requestTag = StringDecoder.decode("");
    public final static String loadTag = StringDecoder.decode("");
    public final static String noAdTag = StringDecoder.decode("");
    public final static String notForegroundTag = StringDecoder.decode("");

    private static final String TAG = FLAdLoader.class.getSimpleName();

    @Nullable
    private Context context;
    @NonNull
    private final String sid;
    @NonNull
    private final String channel;

    /**
     * Defaults to one ad per request; Builder replaces it only with a positive count.
     */
    private int adCount = 1;
    @Nullable
    private FunAdSlot adSlot;
    @Nullable
    private final String groupId;

    /**
     * A negative value means no size is set, and buildSlot then leaves that dimension off the
     * slot; values are in dp.
     */
    private int expressHeight = -1;
    private int expressWidth = -1;

    /**
     * loadAd2 hands this same holder to LoadListener, so clearing it on destroy also silences load
     * results still in flight for that path.
     */
    @NonNull
    private ValueHolder<AdListener2> callbackHolder = new ValueHolder<>(null);

    public FLAdLoader(@Nullable Context context, @NonNull String sid, @NonNull String channel, @Nullable String groupId) {
        this.context = context;
        this.sid = sid;
        this.channel = channel;
        this.groupId = groupId;
        registerLifecycle();
    }

    /**
     * 注册生命周期监听
     */
    private void registerLifecycle() {
        // Only contexts that are LifecycleOwner get destroy handling; for any other context the
        // listener is never cleared automatically.
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new MyLifecycleObserver());
        }
    }

    /**
     * 检查是否能拉取广告
     */
    private boolean checkCanLoad(boolean differAdForm) {
        // A blocked SDK fails at once without a failure report, unlike a failed risk rule.
        if (AdNetworkCheck.isSdkBlocked()) {
            return false;
        }
        // groupId takes precedence over sid: with a group id only the group's rule is checked. A
        // missing rule or a rule whose checkCondition is true allows the load.
        if (groupId != null) {
            RiskPolicy.RiskRule rr = RiskPolicy.getRule(AdGroupConfig.groupRules.get(groupId));
            if (rr == null || rr.checkCondition()) {
                return true;
            }
        } else if (sid != null) {
            RiskPolicy.RiskRule rr = RiskPolicy.getRule(AdConfig3.slotRules.get(sid));
            if (rr == null || rr.checkCondition()) {
                return true;
            }
        } else {
            // With neither a group id nor a slot id, returns false without reporting a failure.
            return false;
        }
        // Reached only when a rule exists and its condition fails; this path reports the load
        // failure before refusing.
        AdReporter.reportLoadFailed(sid, StringDecoder.decode(""), channel, StringDecoder.decode(""), differAdForm, 0);
        return false;
    }

    /**
     * 广告位自动刷新
     */
    private void loadAdInView(Activity activity, AutoRefreshRenderAdView autoRefreshAdView,
                              Callable2<NativeAdHolder> callback, boolean differAdForm) {
        // Each refresh always makes a new load, ignoring differAdForm and any cache. The result
        // goes to a new AdCallback that shows the ad, and the holder factory is called each time
        // to supply the holder for it.
        long startTime = System.currentTimeMillis();
        AdReporter.reportRequest(sid, channel, FLAdLoader.requestTag, false, 0);
        FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(new ValueHolder<AdListener2>(
                new AdCallback(activity, autoRefreshAdView, callback.call())), channel, startTime));
    }

    private void loadAdViewInternal(Activity activity, AutoRefreshRenderAdView autoRefreshAdView, Callable2<NativeAdHolder> callback, boolean differAdForm) {
        long startTime = System.currentTimeMillis();
        // differAdForm true forces a fresh load. False first tries an ad already cached for sid
        // and loads only on a miss, and in that case no request report is sent.
        if (differAdForm) {
            AdReporter.reportRequest(sid, channel, FLAdLoader.requestTag, false, 0);
            FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(new ValueHolder<AdListener2>(
                    new AdCallback(activity, autoRefreshAdView, callback.call())), channel, startTime));
        } else {
            // 检查是否有可用广告
            if (AdManager3.isAdCached(sid)) {
                // A cache hit skips the load and shows at once, through the same activity and
                // readiness checks as any other show.
                showReadyAd(activity, autoRefreshAdView, callback.call());
            } else {
                FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(new ValueHolder<AdListener2>(
                        new AdCallback(activity, autoRefreshAdView, callback.call())), channel, startTime));
            }
        }
    }

    /**
     * 展示原生模版广告
     */
    private void showNativeAd(@Nullable Activity activity,
                              @Nullable ViewGroup container,
                              @Nullable NativeAdHolder nativeAdC,
                              @Nullable AdListener2 listener) {
        // No ad object for this sid is reported as noAd, and the listener gets onShowError.
        FunNativeAd2 funNativeAd = FunAdSdk.getAdFactory().getNativeAd2(context, sid);
        if (funNativeAd == null) {
            AdReporter.reportShowFailed(sid, FLAdLoader.noAdTag, channel, requestTag, false, 0);
            if (listener != null) listener.onShowError(new LoadedAd(StringDecoder.decode("")));
            return;
        }
        FunNativeInfo info = funNativeAd.getNativeInfo();
        // Ads with native info are drawn by a custom inflater and tracked by an interaction
        // reporter that wraps the listener. Ads without info are drawn only if they are of EXPRESS
        // type; any other type counts as a show failure.
        if (info != null) {
            ChannelNativeAds channelNativeAds = info.getChannelNativeAds();
            InteractionListener interactionListener = new InteractionListener(
                    listener, channel);
            AdInteractionReporter reporter = new AdInteractionReporter(
                    context, channelNativeAds, channel, interactionListener);
            funNativeAd.show(activity, new NativeAdHolder.CustomInflater(
                    funNativeAd, activity, container, nativeAdC), sid, reporter);
        } else {
            if (funNativeAd.getNativeType() == FunNativeAd2.NativeType.EXPRESS) {
                funNativeAd.show(activity, new NativeAdHolder.ExpressInflater(
                        funNativeAd, container), sid, new InteractionListener(
                        listener, channel));
            } else {
                AdReporter.reportShowFailed(sid, FLAdLoader.noAdTag, channel, requestTag, false, 0);
                if (listener != null) listener.onShowError(new LoadedAd(StringDecoder.decode("")));
                return;
            }
        }
    }

    private void clearCallback() {
        // Drops the caller's listener so later SDK callbacks routed through callbackHolder find
        // null and do nothing.
        callbackHolder.set(null);
    }

    private void showReadyAd(Activity activity, AutoRefreshRenderAdView autoRefreshAdView, NativeAdHolder nativeAdC) {
        AdListener2 listener = callbackHolder.get();
        // Showing into a null, finishing or destroyed activity is reported as not in the
        // foreground, and nothing is drawn.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            AdReporter.reportShowFailed(sid, FLAdLoader.notForegroundTag, channel, requestTag, false, 0);
            if (listener != null) listener.onShowError(new LoadedAd(StringDecoder.decode("")));
        } else {
            // The SDK is asked again whether the ad is ready, because a cache hit does not ensure
            // that a showable ad exists now.
            if (FunAdSdk.getAdFactory().isAdReady(sid)) {
                AdReporter.reportShowRequest(sid, channel, requestTag, false);
                showNativeAd(activity, autoRefreshAdView, nativeAdC, listener);
            } else {
                AdReporter.reportShowFailed(sid, FLAdLoader.notReadyTag, channel, requestTag, false, 0);
                if (listener != null) listener.onShowError(new LoadedAd(StringDecoder.decode("")));
            }
        }
    }

    /******************************** open ********************************/

    /**
     * 构建广告位信息
     */
    public void buildSlot() {
        // Must run before any load, since adSlot is null until then; build does it automatically.
        // Sizes are converted from dp to px, so 0 dp is still set but -1 is skipped.
        FunAdSlot.Builder adSlotBuilder = new FunAdSlot.Builder();
        adSlotBuilder.setSid(sid);
        if (expressHeight >= 0)
            adSlotBuilder.setExpressHeight(AdConfig2.dpToPx(context, expressHeight));
        if (expressWidth >= 0)
            adSlotBuilder.setExpressWidth(AdConfig2.dpToPx(context, expressWidth));
        adSlotBuilder.setAdCount(adCount);
        adSlot = adSlotBuilder.build();
    }

    public String getSid() {
        return sid;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * 加载广告
     */
    public void loadAd2() {
        // Load only: results go to callbackHolder, so the listener gets onLoaded(false) and
        // nothing is shown.
        if (!checkCanLoad(true)) {
            AdListener2 listener = callbackHolder.get();
            if (listener != null)
                listener.onError2(new LoadedAd(StringDecoder.decode("") + groupId + StringDecoder.decode("") + sid));
            return;
        }
        long startTime = System.currentTimeMillis();
        AdReporter.reportRequest(sid, channel, FLAdLoader.requestTag, false, 0);
        FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(
                callbackHolder, channel, startTime));
    }

    /**
     * 加载广告并显示
     */
    public void loadAndShow(@Nullable Activity activity,
                            @Nullable ViewGroup container,
                            @Nullable NativeAdHolder nativeAdC) {
        if (!checkCanLoad(true)) {
            AdListener2 listener = callbackHolder.get();
            if (listener != null)
                listener.onError2(new LoadedAd(StringDecoder.decode("") + groupId + StringDecoder.decode("") + sid));
            return;
        }
        long startTime = System.currentTimeMillis();
        AdReporter.reportRequest(sid, channel, FLAdLoader.requestTag, false, 0);
        // Unlike loadAd2, the listener here is a new AdCallback, which shows the ad into the
        // container once it has loaded.
        FunAdSdk.getAdFactory().loadAd(context, adSlot, new LoadListener(new ValueHolder<AdListener2>(
                new AdCallback(activity, container, nativeAdC)), channel, startTime));
    }

    /**
     * 显示自动刷新广告
     */
    public void showRefreshAd(@Nullable Activity activity, ViewGroup container, Callable2<NativeAdHolder> callback, RiskPolicy.RiskRule differAdForm) {
        if (!checkCanLoad(true)) {
            AdListener2 listener = callbackHolder.get();
            if (listener != null)
                listener.onError2(new LoadedAd(StringDecoder.decode("") + groupId + StringDecoder.decode("") + sid));
            return;
        }
        // Each refresh calls loadAdInView with the boolean that the view passes to the refresh
        // listener.
        final AutoRefreshRenderAdView autoRefreshAdView = new AutoRefreshRenderAdView(activity);
        autoRefreshAdView.setOnRefreshListener(differAdForm2 -> loadAdInView(activity, autoRefreshAdView, callback, differAdForm2));
        // Clears the container so the auto-refresh view is its only child.
        container.removeAllViews();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        // Checks the container's own layout params: a LinearLayout child with a nonzero weight
        // gets MATCH_PARENT height to fill the weighted space, and any other container gets
        // WRAP_CONTENT.
        container.addView(autoRefreshAdView,
                layoutParams instanceof LinearLayout.LayoutParams
                        && ((LinearLayout.LayoutParams) layoutParams).weight != 0.0f ?
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT) :
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Starts refreshing with the given risk rule, which drives the view's refresh behaviour.
        autoRefreshAdView.start(activity, differAdForm);
    }

    public void setCallback(AdListener2 callback) {
        // Replaces the listener used by loadAd2, by refusals in checkCanLoad, and by AdCallback
        // forwarding.
        callbackHolder.set(callback);
    }

    /**
     * 显示原生模版广告
     */
    public void showRefreshAdNative(@Nullable Activity activity,
                                    @Nullable ViewGroup container,
                                    RiskPolicy.RiskRule differAdForm,
                                    @Nullable Callable2<NativeAdHolder> nativeAdC) {
        if (!checkCanLoad(true)) {
            AdListener2 listener = callbackHolder.get();
            if (listener != null)
                listener.onError2(new LoadedAd(StringDecoder.decode("") + groupId + StringDecoder.decode("") + sid));
            return;
        }
        final AutoRefreshRenderAdView autoRefreshAdView = new AutoRefreshRenderAdView(activity);
        // Same setup as showRefreshAd, but each refresh goes through loadAdViewInternal, so a
        // cached ad can be shown without a new load.
        autoRefreshAdView.setOnRefreshListener(differAdForm2 -> loadAdViewInternal(activity, autoRefreshAdView, nativeAdC, differAdForm2));
        container.removeAllViews();
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        container.addView(autoRefreshAdView,
                layoutParams instanceof LinearLayout.LayoutParams
                        && ((LinearLayout.LayoutParams) layoutParams).weight != 0.0f ?
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT) :
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
        autoRefreshAdView.start(activity, differAdForm);
    }

    /********************************* inner class ********************************/

    public static class Builder {
        @Nullable
        private Context context;
        @Nullable
        private String sid;
        @Nullable
        private String channel;
        /**
         * Starts at 0, which build treats as unset, so the loader keeps its default count of one.
         */
        private int adCount;
        private int expressHeight = -1;
        private int expressWidth = -1;
        @Nullable
        private String groupId;

        public Builder(@Nullable Context context) {
            this.context = context;
        }

        public Builder setSid(@Nullable String sid) {
            this.sid = sid;
            return this;
        }

        public Builder setChannel(@NonNull String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        @NonNull
        public FLAdLoader build() {
            // Throws NullPointerException when setSid or setChannel was skipped, so a loader never
            // has a null sid or channel.
            Objects.requireNonNull(sid, StringDecoder.decode(""));
            Objects.requireNonNull(channel, StringDecoder.decode(""));
            FLAdLoader loader = new FLAdLoader(context, sid, channel, groupId);
            if (expressHeight >= 0) {
                FLAdLoader.setExpressHeight(loader, expressHeight);
            }
            if (expressWidth >= 0) {
                FLAdLoader.setExpressWidth(loader, expressWidth);
            }
            // Example: setAdCount(0) or a negative count leaves the loader at 1; setAdCount(3)
            // requests three.
            if (adCount > 0) {
                FLAdLoader.setAdCount(loader, adCount);
            }
            // The slot is built last so that it picks up the sizes and count set just above.
            loader.buildSlot();
            return loader;
        }
    }

    /**
     * 拉取监听器
     */
    public static class LoadListener implements FunAdLoadListener {

        @NonNull
        private final ValueHolder<AdListener2> callbackHolder;
        private long startTime;
        private String channel;

        /**
         * The holder is read when each callback fires, not stored as a listener, so a listener set
         * or cleared later still takes effect.
         */
        public LoadListener(@NonNull ValueHolder<AdListener2> callbackHolder, String channel, long startTime) {
            this.callbackHolder = callbackHolder;
            this.channel = channel;
            this.startTime = startTime;
        }

        @Override
        public void onAdLoaded(String s) {
            // Load time in milliseconds, measured from when the load was started.
            long costTime = System.currentTimeMillis() - startTime;
            AdReporter.reportLoaded(s, channel, StringDecoder.decode(""), false, false, 0, costTime);
            AdListener2 listener = callbackHolder.get();
            // Always reports false for the cache flag; AdCallback turns this into a show attempt.
            if (listener != null) listener.onLoaded(false);
        }

        @Override
        public void onError(String s) {
            AdReporter.reportLoadFailed(s, StringDecoder.decode(""), channel, StringDecoder.decode(""), false, 0);
            AdListener2 listener = callbackHolder.get();
            if (listener != null) listener.onError2(new LoadedAd(s));
        }
    }

    /**
     * 广告互动监听器
     */
    public static class InteractionListener implements FunAdInteractionListener {

        /**
         * May be null, in which case events are still reported but nothing is forwarded.
         */
        @Nullable
        private final AdListener2 callback;
        private String channel;

        public InteractionListener(@Nullable AdListener2 callback, String channel) {
            this.callback = callback;
            this.channel = channel;
        }

        @Override
        public void onAdError(String s) {
            AdReporter.reportShowFailed(s, StringDecoder.decode(""), channel, StringDecoder.decode(""), false, 0);
            if (callback != null)
                callback.onShowError(new LoadedAd(s));
        }

        @Override
        public void onAdShow(String s, String s1, String s2) {
            AdReporter.reportShow(s, channel, StringDecoder.decode(""), false, 0);
            if (callback != null)
                callback.onAdShown();
        }

        @Override
        public void onAdClicked(String s, String s1, String s2) {
            AdReporter.reportClick(s, channel, StringDecoder.decode(""));
            if (callback != null)
                callback.onAdClicked();
        }

        @Override
        public void onAdClose(String s) {
            // Close and reward events are forwarded without any report.
            if (callback != null)
                callback.onAdClosed();
        }

        @Override
        public void onRewardedVideo(String s, String s1, String s2) {
            if (callback != null)
                callback.onRewarded();
        }
    }

    /**
     * Inner, not static, so it can reach this loader and clear its listener on ON_DESTROY.
     */
    public class MyLifecycleObserver implements LifecycleObserver {
        private MyLifecycleObserver() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            handleDestroy(FLAdLoader.this);
        }
    }

    /**
     * 广告回调
     */
    public class AdCallback extends AdListener2 {
        /**
         * Held weakly so that a slow load does not keep the activity alive; checked again when the
         * load finishes.
         */
        @Nullable
        public WeakReference<Activity> activityRef;
        @Nullable
        public ViewGroup container;
        @Nullable
        public NativeAdHolder adCallback;

        public AdCallback(@Nullable Activity activity,
                          @Nullable ViewGroup container,
                          @Nullable NativeAdHolder adCallback) {
            this.activityRef = new WeakReference<>(activity);
            this.container = container;
            this.adCallback = adCallback;
        }

        @Override
        public void onError2(LoadedAd error) {
            // Forwards to the loader's current listener, read at call time, so after destroy the
            // error is dropped.
            AdListener2 listener = getCallbackHolder(FLAdLoader.this).get();
            if (listener != null)
                listener.onError2(error);
        }

        @Override
        public void onLoaded(boolean isCache) {
            AdListener2 listener = getCallbackHolder(FLAdLoader.this).get();
            // Tells the outer listener true whatever flag arrives, then shows only if the activity
            // is still alive and not finishing.
            if (listener != null) listener.onLoaded(true);
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                AdReporter.reportShowRequest(getSidOf(FLAdLoader.this), getChannelOf(FLAdLoader.this), StringDecoder.decode(""), false);
                doShowNative(FLAdLoader.this, activity, container, adCallback, listener);
            } else {
                // A dead activity at load time is reported as a show failure, and the listener
                // gets onShowError.
                AdReporter.reportShowFailed(getSidOf(FLAdLoader.this), StringDecoder.decode(""), getChannelOf(FLAdLoader.this), StringDecoder.decode(""), false, 0);
                if (listener != null) listener.onShowError(new LoadedAd(StringDecoder.decode("")));
            }
        }
    }

    /*********************************** 访问FLAdLoader所需方法 ****************************************/

    private static void handleDestroy(FLAdLoader loader) {
        loader.clearCallback();
    }

    private static ValueHolder<AdListener2> getCallbackHolder(FLAdLoader loader) {
        // Static accessors give the inner callbacks access to private state of a given loader
        // instance.
        return loader.callbackHolder;
    }

    private static String getSidOf(FLAdLoader loader) {
        return loader.sid;
    }

    private static String getChannelOf(FLAdLoader loader) {
        return loader.channel;
    }

    private static void doShowNative(FLAdLoader loader, Activity activity, ViewGroup container, NativeAdHolder nativeAdHolder, AdListener2 listener) {
        loader.showNativeAd(activity, container, nativeAdHolder, listener);
    }

    private static int setExpressHeight(FLAdLoader loader, int expressHeight) {
        // Returns the value it assigned; Builder ignores the result.
        return loader.expressHeight = expressHeight;
    }

    private static int setExpressWidth(FLAdLoader loader, int expressWidth) {
        return loader.expressWidth = expressWidth;
    }

    private static int setAdCount(FLAdLoader loader, int adCount) {
        return loader.adCount = adCount;
    }
}
