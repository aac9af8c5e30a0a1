/*
 * Wraps the reading of creative details in fixed handling: getRippedAd skips a null ad, calls the
 * subclass's getRippedAdInternal, turns any runtime failure into null and logs the result with the
 * placement. Subclasses only read the channel object.
 */
package com.milavia.ad.sdk.internal.api.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;

/**
 * Ripper of one placement; subclasses read the channel's object, a failure gives null.
 */
public abstract class BaseAdRipper implements AdRipper {
    protected final Ssp.Pid mPid;

    public BaseAdRipper(Ssp.Pid pid) {
        this.mPid = pid;
    }

    @Override
    public final RippedAd getRippedAd(Object ad) {
        if (ad == null) {
            return null;
        }
        RippedAd rippedAd;
        try {
            rippedAd = getRippedAdInternal(ad);
        } catch (RuntimeException e) {
            LogPrinter.e(e.getMessage());
            // A throwing subclass gives the caller null rather than an exception.
            rippedAd = null;
        }
        LogPrinter.d("ripped", mPid, rippedAd);
        return rippedAd;
    }

    public abstract RippedAd getRippedAdInternal(Object ad);
}
