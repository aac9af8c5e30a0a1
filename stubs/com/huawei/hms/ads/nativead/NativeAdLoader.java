// Stand-in for Huawei HMS Ads: native ad loader; a load answers with one placeholder ad titled "Ad " and the ad id.
package com.huawei.hms.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * Ignores param and never fails, giving one placeholder per call on the next main-loop turn;
     * HMS requests ads and can call onAdFailed.
     */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAd ad = new NativeAd("Ad " + builder.adId, builder.adListener);
            if (builder.loadedListener != null) {
                builder.loadedListener.onNativeAdLoaded(ad);
            }
            builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener = new AdListener();

        public Builder(android.content.Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
