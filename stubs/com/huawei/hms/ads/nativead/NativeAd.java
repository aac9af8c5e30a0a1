// Stand-in for Huawei HMS Ads: a loaded native ad, a placeholder titled with the ad id.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.AdListener;

public class NativeAd {
    private final String title;
    final AdListener listener;

    NativeAd(String title, AdListener listener) {
        this.title = title;
        this.listener = listener;
    }

    /** Creative type 3: one large image with text, the medium layout. */
    public int getCreativeType() {
        // Fixed here for every ad, while HMS reports each ad's own type.
        return 3;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "";
    }

    public void destroy() {
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
