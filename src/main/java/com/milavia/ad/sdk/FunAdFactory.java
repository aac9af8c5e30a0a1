/*
 * Keeps, for each slot id, a cached list of channel loaders built from the configured placements,
 * and runs every request through that list. loadAd walks the list one loader at a time, moving on
 * only when the current one reports an error. isAdReady, showAd and getNativeAd2 each use the
 * first loader that is ready or yields an ad. Lists stay cached until destroyAd drops one slot or
 * reset, which FunAdSdk.init calls, destroys them all. After that, the next request rebuilds the
 * list from the current config.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.channel.loader.hw.HwBannerLoader;
import com.milavia.ad.sdk.channel.loader.hw.HwInterstitialLoader;
import com.milavia.ad.sdk.channel.loader.hw.HwNativeLoader;
import com.milavia.ad.sdk.channel.loader.hw.HwRewardVideoLoader;
import com.milavia.ad.sdk.channel.loader.hw.HwSplashLoader;
import com.milavia.ad.sdk.channel.loader.ow.OwFullScreenLoader;
import com.milavia.ad.sdk.channel.loader.ow.OwInterstitialLoader;
import com.milavia.ad.sdk.channel.loader.ow.OwRewardVideoLoader;
import com.milavia.ad.sdk.channel.loader.ow.OwSplashLoader;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows the ads of a slot id. The slot's placements come from {@link FunAdConfig}; each one
 * gets the channel loader its channel type and ad form name, and a load tries them in order until one
 * answers.
 */
public class FunAdFactory {
    /**
     * Slot id to its loaders in config order; filled lazily by loadersOf.
     */
    private final Map<String, List<ReporterPidLoader<?>>> mLoaders = new HashMap<>();

    /**
     * Destroys every cached loader and then empties the cache, so the next request for any slot
     * builds new loaders from whatever config is current.
     */
    void reset() {
        for (List<ReporterPidLoader<?>> loaders : mLoaders.values()) {
            for (ReporterPidLoader<?> loader : loaders) {
                loader.destroy();
            }
        }
        mLoaders.clear();
    }

    public void loadAd(Context context, FunAdSlot slot, FunAdLoadListener listener) {
        // A slot with no usable placements gets an empty list, and loadFrom then reports onError
        // at once.
        List<ReporterPidLoader<?>> loaders = loadersOf(slot.getSid());
        loadFrom(loaders, 0, context, slot, listener);
    }

    private void loadFrom(final List<ReporterPidLoader<?>> loaders, final int index, final Context context,
                          final FunAdSlot slot, final FunAdLoadListener listener) {
        // Reached after the last loader failed, or at once for an empty list. For example, with
        // three placements, failures at 0, 1 and 2 arrive here with index 3, and the caller gets
        // one onError.
        if (index >= loaders.size()) {
            LogPrinter.d("no placement answered for slot", slot.getSid());
            if (listener != null) {
                listener.onError(slot.getSid());
            }
            return;
        }
        // Each step wraps the caller's listener: a success passes straight through, and an error
        // moves on to the next index. The loaders are therefore tried one after another, never in
        // parallel.
        loaders.get(index).load(context, slot, new FunAdLoadListener() {
            @Override
            public void onAdLoaded(String sid) {
                if (listener != null) {
                    listener.onAdLoaded(sid);
                }
            }

            @Override
            public void onError(String sid) {
                // The sid the failing loader reports is ignored; the retry keeps using the
                // original slot.
                loadFrom(loaders, index + 1, context, slot, listener);
            }
        });
    }

    /**
     * Builds the slot's loaders if none exist yet, so asking about an unused slot creates them
     * without loading anything.
     */
    public boolean isAdReady(String sid) {
        for (ReporterPidLoader<?> loader : loadersOf(sid)) {
            if (loader.isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows through the first ready loader in config order and returns that loader's result. If
     * none is ready, the listener gets onAdError and false is returned.
     */
    public boolean showAd(Activity activity, ViewGroup container, String sid, FunAdInteractionListener listener) {
        for (ReporterPidLoader<?> loader : loadersOf(sid)) {
            if (loader.isReady()) {
                // Only this first ready loader is tried; if its show returns false, later ready
                // loaders are not attempted.
                return loader.show(activity, container, sid, listener);
            }
        }
        if (listener != null) {
            listener.onAdError(sid);
        }
        return false;
    }

    /**
     * Returns the first non-null native ad in config order, or null when no loader has one.
     */
    public FunNativeAd2 getNativeAd2(Context context, String sid) {
        for (ReporterPidLoader<?> loader : loadersOf(sid)) {
            FunNativeAd2 nativeAd = loader.getNativeAd2(context, sid);
            if (nativeAd != null) {
                return nativeAd;
            }
        }
        return null;
    }

    public void destroyAd(String sid) {
        // The slot is removed before its loaders are destroyed, so the next call for this sid
        // rebuilds from the config. An unknown sid does nothing.
        List<ReporterPidLoader<?>> loaders = mLoaders.remove(sid);
        if (loaders != null) {
            for (ReporterPidLoader<?> loader : loaders) {
                loader.destroy();
            }
        }
    }

    private List<ReporterPidLoader<?>> loadersOf(String sid) {
        List<ReporterPidLoader<?>> loaders = mLoaders.get(sid);
        if (loaders == null) {
            loaders = new ArrayList<>();
            // Reads the config that is current when the sid is first used.
            List<Ssp.Pid> pids = FunAdSdk.getFunAdConfig().slots.get(sid);
            if (pids != null) {
                for (Ssp.Pid pid : pids) {
                    ReporterPidLoader<?> loader = createLoader(pid);
                    if (loader != null) {
                        loaders.add(loader);
                    } else {
                        // Placements whose channel and form pair has no loader are logged and left
                        // out of the list rather than failing the whole slot.
                        LogPrinter.e("no loader for " + pid.ssp + "/" + pid.type);
                    }
                }
            }
            // Cached even when empty, so a slot missing from the config is not looked up again
            // until reset or destroyAd.
            mLoaders.put(sid, loaders);
        }
        return loaders;
    }

    /**
     * Maps channel type plus ad form to a loader. HW supports banner, interstitial, native, reward
     * and splash. OW supports full screen, interstitial, reward and splash. Any other pair, or any
     * other channel, gives null.
     */
    static ReporterPidLoader<?> createLoader(Ssp.Pid pid) {
        if (Ssp.TYPE_HW.equals(pid.ssp)) {
            switch (pid.type) {
                case Ssp.Pid.TYPE_BANNER:
                    return new HwBannerLoader(pid);
                case Ssp.Pid.TYPE_INTERSTITIAL:
                    return new HwInterstitialLoader(pid);
                case Ssp.Pid.TYPE_NATIVE:
                    return new HwNativeLoader(pid);
                case Ssp.Pid.TYPE_REWARD:
                    return new HwRewardVideoLoader(pid);
                case Ssp.Pid.TYPE_SPLASH:
                    return new HwSplashLoader(pid);
                default:
                    return null;
            }
        } else if (Ssp.TYPE_OW.equals(pid.ssp)) {
            switch (pid.type) {
                case Ssp.Pid.TYPE_FULL_SCREEN:
                    return new OwFullScreenLoader(pid);
                case Ssp.Pid.TYPE_INTERSTITIAL:
                    return new OwInterstitialLoader(pid);
                case Ssp.Pid.TYPE_REWARD:
                    return new OwRewardVideoLoader(pid);
                case Ssp.Pid.TYPE_SPLASH:
                    return new OwSplashLoader(pid);
                default:
                    return null;
            }
        }
        return null;
    }
}
