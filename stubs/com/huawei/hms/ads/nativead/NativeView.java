// Stand-in for Huawei HMS Ads: the view a native ad is shown in; shown and tapped reach the ad's listener.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class NativeView extends FrameLayout {
    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (nativeAd != null) {
                nativeAd.listener.onAdClicked();
            }
        });
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && isAttachedToWindow()) {
            nativeAd.listener.onAdImpression();
        }
    }

    /** The placeholder has no media. */
    public RelativeLayout getMediaView() {
        // HMS returns the view's MediaView, but here callers always get null.
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.listener.onAdImpression();
        }
    }

    public void destroy() {
        nativeAd = null;
    }
}
