/*
 * A single method that reads the creative details of a loaded channel ad object into a RippedAd.
 */
package com.milavia.ad.sdk.internal.api.ripper;

/**
 * Reads the creative details (title, urls, app) out of a channel's loaded ad object.
 */
public interface AdRipper {

    RippedAd getRippedAd(Object ad);
}
