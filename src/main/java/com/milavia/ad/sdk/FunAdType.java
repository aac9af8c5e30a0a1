/*
 * Pairs a channel type string with an ad form. obtainType takes the channel type from the
 * placement and the form from the caller.
 */
package com.milavia.ad.sdk;

import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * The channel type and the ad form a loader serves.
 */
public class FunAdType {

    public enum AdType {
        BANNER, INTERSTITIAL, NATIVE, REWARD, SPLASH, FULL_SCREEN
    }

    public final String ssp;
    public final AdType adType;

    private FunAdType(String ssp, AdType adType) {
        this.ssp = ssp;
        this.adType = adType;
    }

    /**
     * Only the placement's ssp is kept; the rest of the pid is not stored.
     */
    public static FunAdType obtainType(Ssp.Pid pid, AdType adType) {
        return new FunAdType(pid.ssp, adType);
    }
}
