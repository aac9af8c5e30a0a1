/*
 * Loads and shows a OneWay image interstitial for a single placement id. loadInternal requires an
 * Activity, creates the SDK ad bound to an anonymous listener and starts the load. The listener
 * translates SDK events into the inherited loader hooks using the ad held in a shared holder.
 * showInternal displays a loaded ad on an activity, and destroyInternal releases it.
 */
package com.milavia.ad.sdk.channel.loader.ow;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import app.ui.StringDecoder;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OwInterstitialLoader extends OwBasePidLoader<OWInterstitialImageAd> {
    public OwInterstitialLoader(Ssp.Pid pid) {
        // The interstitial kind and the pid together determine the ad type this loader reports
        // under.
        super(FunAdType.obtainType(pid, FunAdType.AdType.INTERSTITIAL), pid);
    }

    @Override
    public void destroyInternal(OWInterstitialImageAd realAd) {
        if (realAd != null) {
            realAd.destory();
        }
    }

    @Override
    public boolean isAdAvailable(OWInterstitialImageAd realAd) {
        // Unavailable when no ad exists or the SDK says it has not finished loading.
        return realAd != null && realAd.isReady();
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // Without an Activity the SDK ad cannot be built, so the load is failed with a decoded
        // message and the method returns early.
        if (!(context instanceof Activity)) {
            onError(StringDecoder.decode("KRog"));
            return;
        }
        // Callbacks need the ad, but the ad is constructed after its listener. The final
        // one-element array gives the anonymous listener a slot that is filled just below.
        OWInterstitialImageAd[] imageAds = new OWInterstitialImageAd[1];
        OWInterstitialImageAdListener adListener = new OWInterstitialImageAdListener() {
            // isLoaded becomes true on onAdReady and decides how errors are routed; isShown and
            // isClicked become true after the first show or click is forwarded.
            private boolean isLoaded;
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdReady() {
                OWInterstitialImageAd imageAd = imageAds[0];
                OwInterstitialLoader.this.onAdLoaded(imageAd);
                isLoaded = true;
            }

            @Override
            public void onAdShow(String s) {
                OWInterstitialImageAd imageAd = imageAds[0];
                // The flag is false only on the first show callback, so later repeats are passed
                // with true.
                OwInterstitialLoader.this.onAdShow(imageAd, isShown);
                isShown = true;
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                // Errors arriving before onAdReady fail the pending load; later ones are reported
                // against the loaded ad instead.
                if (isLoaded) {
                    OWInterstitialImageAd imageAd = imageAds[0];
                    OwInterstitialLoader.this.onAdError(imageAd, onewaySdkError.toString());
                } else {
                    OwInterstitialLoader.this.onError(onewaySdkError.toString());
                }
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {

            }

            @Override
            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                OWInterstitialImageAd imageAd = imageAds[0];
                OwInterstitialLoader.this.onAdClose(imageAd);
            }

            @Override
            public void onAdClick(String s) {
                OWInterstitialImageAd imageAd = imageAds[0];
                // Passes false for the first click and true for every click after it.
                OwInterstitialLoader.this.onAdClicked(imageAd, isClicked);
                isClicked = true;
            }
        };
        OWInterstitialImageAd imageAd = new OWInterstitialImageAd((Activity) context, mPid.pid, adListener);
        // Filled before loadAd so no callback reads an empty slot.
        imageAds[0] = imageAd;
        imageAd.loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, OWInterstitialImageAd imageAd) {
        onShowStart(imageAd);
        imageAd.show(activity);
        // Always returns true after asking the SDK to show; success or failure arrives through the
        // listener.
        return true;
    }
}
