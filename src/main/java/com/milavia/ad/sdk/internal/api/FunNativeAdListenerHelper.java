/*
 * Keeps, for each ad, its channel listener and whether it was already shown or clicked. startShow
 * registers the ad with the loader. The channel's callbacks then call onAdShow, onAdClick and
 * onAdClose, which forward to the loader with a repeat flag, and destroy forgets the ad. Ads are
 * map and set keys, so the ad type's equals and hashCode decide what counts as the same ad.
 */
package com.milavia.ad.sdk.internal.api;

import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Routes a native ad's channel events to its loader once the ad is shown, reporting the first show
 * and click of each ad as new and later ones as repeats.
 *
 * @param <A> the channel's native ad
 * @param <L> the channel's listener type
 */
public class FunNativeAdListenerHelper<A, L> {
    private final ReporterPidLoader<A> mLoader;
    /**
     * Holds a reference to each ad's channel listener until destroy removes it.
     */
    private final Map<A, L> mChannelListeners = new HashMap<>();
    private final Set<A> mShown = new HashSet<>();
    private final Set<A> mClicked = new HashSet<>();

    public FunNativeAdListenerHelper(ReporterPidLoader<A> loader) {
        this.mLoader = loader;
    }

    public void startShow(A ad, String sid, Ssp.Pid pid, L channelListener, FunAdInteractionListener listener) {
        // A null ad is ignored, so nothing is bound or started.
        if (ad == null) {
            return;
        }
        if (channelListener != null) {
            mChannelListeners.put(ad, channelListener);
        }
        // The loader first gets the slot id and app listener for this ad, then is told that the
        // show has started.
        mLoader.bindShow(ad, sid, listener);
        mLoader.onShowStart(ad);
    }

    public void onAdShow(A ad) {
        if (ad != null) {
            // Set.add returns false when the ad is already present, so the flag is false on the
            // first show and true afterwards: the first call reports (ad, false) and the second
            // (ad, true).
            mLoader.onAdShow(ad, !mShown.add(ad));
        }
    }

    public void onAdClick(A ad) {
        if (ad != null) {
            // Same first-or-repeat rule, kept in a separate set, so the first click counts as
            // first even after several shows.
            mLoader.onAdClicked(ad, !mClicked.add(ad));
        }
    }

    public void onAdClose(A ad) {
        if (ad != null) {
            mLoader.onAdClose(ad);
        }
    }

    /**
     * Clearing the sets means a later show or click of the same ad counts as first again.
     */
    public void destroy(A ad) {
        mChannelListeners.remove(ad);
        mShown.remove(ad);
        mClicked.remove(ad);
    }
}
