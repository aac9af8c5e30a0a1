// Stand-in for Huawei HMS Ads: splash view; the load fills it with a plain box titled with the ad id.
// Shown when attached, a tap clicks and dismisses it.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

public class SplashView extends FrameLayout {
    private SplashAdLoadListener loadListener;
    private SplashAdDisplayListener displayListener;
    private boolean loaded;

    public SplashView(Context context) {
        super(context);
    }

    /**
     * Ignored here, unlike HMS.
     */
    public void setAudioFocusType(int type) {
    }

    /**
     * Ignores orientation and param and never fails, whereas HMS requests an ad and may call
     * onAdFailedToLoad.
     */
    public void load(String adId, int orientation, AdParam param, SplashAdLoadListener listener) {
        this.loadListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView box = new TextView(getContext());
            box.setText(adId);
            box.setOnClickListener(v -> {
                if (displayListener != null) {
                    displayListener.onAdClick();
                }
                loadListener.onAdDismissed();
            });
            removeAllViews();
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && displayListener != null) {
            displayListener.onAdShowed();
        }
    }

    public void destroyView() {
        removeAllViews();
        loaded = false;
    }

    public static class SplashAdLoadListener {

        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
