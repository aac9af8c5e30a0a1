/*
 * FunAdFactory calls onAdLoaded for the first placement that loads, and onError only after every
 * placement failed.
 */
package com.milavia.ad.sdk;

/**
 * Result of a load request made through {@link FunAdFactory#loadAd}; both calls carry the slot id.
 */
public interface FunAdLoadListener {

    void onAdLoaded(String sid);

    void onError(String sid);
}
