/*
 * Loads an HMS InterstitialAd for the pid and shows it full-screen over the given Activity. The
 * SDK's load, failure, open, click and close callbacks are forwarded to the ReporterPidLoader
 * base. Unlike the view-based loaders, showInternal ignores the container and calls show with the
 * Activity.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.ripper.HwInterstitialRipper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

import app.ui.StringDecoder;

public class HwInterstitialLoader extends ReporterPidLoader<InterstitialAd> {

    public HwInterstitialLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwInterstitialRipper(pid);
    }


    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // Built on the application context so the ad object does not hold the requesting context;
        // the Activity is supplied only later, at show time.
        final InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
        // 设置插屏广告的广告位 ID
        interstitialAd.setAdId(mPid.pid);
        //设置广告加载监听
        interstitialAd.setAdListener(new AdListener() {
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdLoaded() {
                // Qualified with the outer instance because the listener's own onAdLoaded would
                // otherwise be called recursively.
                HwInterstitialLoader.this.onAdLoaded(interstitialAd);
            }

            @Override
            public void onAdFailed(int errcode) {
                onError(errcode, StringDecoder.decode(""));
            }

            @Override
            public void onAdOpened() {
                // Opening is counted as the impression: the first open reports false and any later
                // open reports true.
                onAdShow(interstitialAd, isShown);
                isShown = true;
            }

            public void onAdClicked() {
                HwInterstitialLoader.this.onAdClicked(interstitialAd, isClicked);
                isClicked = true;
            }

            @Override
            public void onAdClosed() {
                onAdClose(interstitialAd);
            }
        });
        //发起插屏广告请求
        interstitialAd.loadAd(new AdParam.Builder().build());
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adView, String sid, InterstitialAd interstitial) {
        onShowStart(interstitial);
        // Returns true as soon as show is requested; the open and close that follow arrive only
        // through the listener set during load.
        interstitial.show(activity);
        return true;
    }

    @Override
    public void destroyInternal(InterstitialAd interstitialAd) {
    }
}
