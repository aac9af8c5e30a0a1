// Stand-in for Huawei HMS Ads: interstitial ad; the load answers with a placeholder titled with the ad id.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds on the next main-loop turn, whereas HMS requests the ad and can call
     * onAdFailed.
     */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        PlaceholderDialog.show(activity, adId, listener::onAdOpened, listener::onAdClicked, listener::onAdClosed);
    }
}
