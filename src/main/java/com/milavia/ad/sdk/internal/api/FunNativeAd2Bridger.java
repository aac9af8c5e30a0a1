/*
 * Per-channel strategy behind BaseNativeAd2. Subclasses build the express view for a channel ad
 * and carry out express and custom shows, with the owning loader available as mLoader.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;

/**
 * What a channel loader does to show one of its ads as a {@link BaseNativeAd2}.
 */
public abstract class FunNativeAd2Bridger<A, V extends View> {
    protected final ReporterPidLoader<A> mLoader;

    public FunNativeAd2Bridger(ReporterPidLoader<A> loader) {
        this.mLoader = loader;
    }

    /**
     * Called through BaseNativeAd2.getExpressView, which keeps the first non-null result.
     */
    public abstract V createExpressView(A ad);

    /**
     * Which show runs depends on the inflater type the app passed to FunNativeAd2.show.
     */
    public abstract void showExpress(Activity activity, ExpressInflater expressInflater, String sid, A ad,
                                     BaseNativeAd2<A, V> baseNativeAd2, FunAdInteractionListener listener);

    public abstract void showCustom(Activity activity, CustomInflater customInflater, String sid, A ad,
                                    BaseNativeAd2<A, V> baseNativeAd2, FunAdInteractionListener listener);
}
