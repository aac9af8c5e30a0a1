/*
 * A loaded native ad with two show paths, picked by passing either a CustomInflater or an
 * ExpressInflater to show. getNativeType reports EXPRESS, CUSTOM or BOTH.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.view.View;

/**
 * A loaded native ad: rendered by the channel (express) or laid out by the app (custom).
 */
public interface FunNativeAd2 {

    enum NativeType {
        EXPRESS, CUSTOM, BOTH
    }

    FunNativeInfo getNativeInfo();

    NativeType getNativeType();

    /**
     * The channel-rendered view used on the express path.
     */
    View getExpressView();

    void show(Activity activity, CustomInflater inflater, String sid, FunAdInteractionListener listener);

    void show(Activity activity, ExpressInflater inflater, String sid, FunAdInteractionListener listener);
}
