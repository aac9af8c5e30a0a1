/*
 * Loads an HMS SplashView for the pid on the main thread. On show, it attaches the view to the
 * given container with a display listener that reports impressions and clicks. Load success, load
 * failure and dismissal reach the base through the load listener set in loadInternal. Impressions
 * and clicks come from the display listener added in showInternal, so the view must be loaded
 * before it is shown.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import app.ui.StringDecoder;

public class HwSplashLoader extends ReporterPidLoader<SplashView> {

    public HwSplashLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.SPLASH), pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // 在主线程进行广告请求
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A request from any other thread is reported as an error at once, and no SplashView
            // is created.
            onError(StringDecoder.decode(""));
            return;
        }

        final SplashView splashView = new SplashView(context.getApplicationContext());

        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            // 开屏广告加载失败
            @Override
            public void onAdFailedToLoad(int errorCode) {
                onError(errorCode, StringDecoder.decode(""));
            }

            // 开屏广告展示时间到，加载结束
            @Override
            public void onAdDismissed() {
                // Dismissal when the display time runs out is reported as a close, not as an
                // error.
                onAdClose(splashView);
            }

            // 开屏广告加载完成
            @Override
            public void onAdLoaded() {
                // Qualified with the outer instance because this listener declares its own
                // onAdLoaded.
                HwSplashLoader.this.onAdLoaded(splashView);
            }
        };
        // 设置开屏广告音频焦点类型
        splashView.setAudioFocusType(1);
        // 发起开屏广告请求
        splashView.load(mPid.pid, mPid.isHorizontal ? 0 : 1, new AdParam.Builder().build(), splashAdLoadListener);
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup decorView, String sid, SplashView spalashView) {
        onShowStart(spalashView);
        // Detaches the view from any earlier parent first, since addView throws if it still has
        // one.
        if (spalashView.getParent() != null) {
            ((ViewGroup) spalashView.getParent()).removeView(spalashView);
        }
        SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
            // Fresh flags for each show call: the first display and the first click report false,
            // and repeats report true.
            private boolean isShown;
            private boolean isClicked;

            // 开屏广告展示成功
            @Override
            public void onAdShowed() {
                onAdShow(spalashView, isShown);
                isShown = true;
            }

            public void onAdClick() {
                onAdClicked(spalashView, isClicked);
                isClicked = true;
            }
        };
        // 设置开屏广告展示回调
        spalashView.setAdDisplayListener(displayListener);
        decorView.addView(spalashView);
        // Returns true once the view is attached; display success arrives later through
        // onAdShowed.
        return true;
    }

    @Override
    public void destroyInternal(SplashView splashView) {
        // destroyView is called only for a non-null view.
        if (splashView != null) {
            splashView.destroyView();
        }
    }
}
