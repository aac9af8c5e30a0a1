/*
 * Wraps a channel ad together with its content info, native type and a bridger. Every show is
 * passed to the bridger along with the raw ad and this wrapper. The express view is asked of the
 * bridger on first request and then kept.
 */
package com.milavia.ad.sdk.internal.api;

import android.app.Activity;
import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

/**
 * A channel ad handed out as {@link FunNativeAd2}; shows go through the loader's bridger.
 */
public class BaseNativeAd2<A, V extends View> implements FunNativeAd2 {
    private final NativeType mNativeType;
    private final A mAd;
    private final FunNativeInfo mNativeInfo;
    private final FunNativeAd2Bridger<A, V> mBridger;
    /**
     * Null until getExpressView first runs.
     */
    private V mExpressView;

    public BaseNativeAd2(NativeType nativeType, A ad, FunNativeInfo nativeInfo, FunNativeAd2Bridger<A, V> bridger) {
        this.mNativeType = nativeType;
        this.mAd = ad;
        this.mNativeInfo = nativeInfo;
        this.mBridger = bridger;
    }

    @Override
    public FunNativeInfo getNativeInfo() {
        return mNativeInfo;
    }

    @Override
    public NativeType getNativeType() {
        return mNativeType;
    }

    @Override
    public V getExpressView() {
        // Cached after the first non-null result. If the bridger returns null, the next call asks
        // it again.
        if (mExpressView == null) {
            mExpressView = mBridger.createExpressView(mAd);
        }
        return mExpressView;
    }

    @Override
    public void show(Activity activity, CustomInflater inflater, String sid, FunAdInteractionListener listener) {
        // Hands over both the raw channel ad and this wrapper, so the bridger has the ad and its
        // cached state.
        mBridger.showCustom(activity, inflater, sid, mAd, this, listener);
    }

    @Override
    public void show(Activity activity, ExpressInflater inflater, String sid, FunAdInteractionListener listener) {
        mBridger.showExpress(activity, inflater, sid, mAd, this, listener);
    }
}
