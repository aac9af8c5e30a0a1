// Stand-in for Huawei HMS Ads: banner view; the load fills it with a plain box titled with the ad id.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize adSize = BannerAdSize.BANNER_SIZE_360_57;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Always fills and reports loaded on the next main-loop turn, ignoring param; HMS requests a
     * real ad and may call onAdFailed instead.
     */
    public void loadAd(AdParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView box = new TextView(getContext());
            box.setText(adId);
            box.setMinHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
            box.setOnClickListener(v -> listener.onAdClicked());
            removeAllViews();
            addView(box);
            loaded = true;
            listener.onAdLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onAdImpression();
        }
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
    }
}
