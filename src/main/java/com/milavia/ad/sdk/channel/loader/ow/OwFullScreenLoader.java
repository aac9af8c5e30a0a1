/*
 * Loads and shows a OneWay full-screen interstitial for one placement id. loadInternal checks for
 * an Activity, builds the SDK ad with a listener and starts loading. The listener forwards ready,
 * show, click, close and error callbacks to the inherited loader hooks, passing along the ad it
 * created. showInternal later displays a loaded ad on an activity, and destroyInternal releases
 * it.
 */
package com.milavia.ad.sdk.channel.loader.ow;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import app.ui.StringDecoder;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OwFullScreenLoader extends OwBasePidLoader<OWInterstitialAd> {
    public OwFullScreenLoader(Ssp.Pid pid) {
        // Passes the full-screen kind together with the pid to build this loader's ad type.
        super(FunAdType.obtainType(pid, FunAdType.AdType.FULL_SCREEN), pid);
    }

    @Override
    public void destroyInternal(OWInterstitialAd realAd) {
        if (realAd != null) {
            realAd.destory();
        }
    }

    @Override
    public boolean isAdAvailable(OWInterstitialAd realAd) {
        // A null ad, or one the SDK does not report as ready, counts as unavailable.
        return realAd != null && realAd.isReady();
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // The SDK ad constructor needs an Activity, so any other context fails the load through
        // onError and no ad is created.
        if (!(context instanceof Activity)) {
            onError(StringDecoder.decode("KRog"));
            return;
        }
        // The listener must exist before the ad it belongs to, and an anonymous class can only
        // capture effectively final locals. This one-element holder lets the callbacks read the ad
        // once it has been stored.
        OWInterstitialAd[] interstitialAds = new OWInterstitialAd[1];
        OWInterstitialAdListener adListener = new OWInterstitialAdListener() {
            // These are per-load flags. isLoaded separates load failures from errors after
            // loading; isShown and isClicked record whether a show or click was already forwarded.
            private boolean isLoaded;
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdReady() {
                OWInterstitialAd interstitialAd = interstitialAds[0];
                OwFullScreenLoader.this.onAdLoaded(interstitialAd);
                isLoaded = true;
            }

            @Override
            public void onAdShow(String s) {
                OWInterstitialAd interstitialAd = interstitialAds[0];
                // Passes false on the first show callback and true on each later one.
                OwFullScreenLoader.this.onAdShow(interstitialAd, isShown);
                isShown = true;
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
            }

            @Override
            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                OWInterstitialAd interstitialAd = interstitialAds[0];
                OwFullScreenLoader.this.onAdClose(interstitialAd);
            }

            @Override
            public void onAdClick(String s) {
                OWInterstitialAd interstitialAd = interstitialAds[0];
                OwFullScreenLoader.this.onAdClicked(interstitialAd, isClicked);
                isClicked = true;
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                // An SDK error before onAdReady ends the load through onError; after it, the error
                // is tied to the loaded ad through onAdError.
                if (isLoaded) {
                    OWInterstitialAd interstitialAd = interstitialAds[0];
                    OwFullScreenLoader.this.onAdError(interstitialAd, onewaySdkError.toString());
                } else {
                    OwFullScreenLoader.this.onError(onewaySdkError.toString());
                }
            }
        };
        OWInterstitialAd interstitialAd = new OWInterstitialAd((Activity) context, mPid.pid, adListener);
        // The ad is stored before loadAd so any callback fired during or after loading finds it
        // rather than null.
        interstitialAds[0] = interstitialAd;
        interstitialAd.loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, OWInterstitialAd interstitialAd) {
        onShowStart(interstitialAd);
        interstitialAd.show(activity);
        // Returns true once show is requested; what happens on screen is reported later through
        // the listener.
        return true;
    }
}
