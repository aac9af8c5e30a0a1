/*
 * Common parent for the OW loaders. It passes the ad type and placement straight to
 * ReporterPidLoader and adds no behaviour of its own.
 */
package com.milavia.ad.sdk.channel.loader.ow;

import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;

/**
 * Base of the OneWay loaders. OneWay ads carry no readable creative, so no ripper is made for them.
 */
public abstract class OwBasePidLoader<A> extends ReporterPidLoader<A> {

    public OwBasePidLoader(FunAdType adType, Ssp.Pid pid) {
        super(adType, pid);
    }
}
