/*
 * Loads a OneWay splash ad for one placement id and shows it inside a caller-supplied container.
 * loadInternal requires an Activity, creates the SDK splash ad with a listener and calls the
 * splash-specific load. The listener maps ready, show, click and error callbacks to the inherited
 * loader hooks, and treats the splash's finish as its close. destroyInternal releases the ad.
 */
package com.milavia.ad.sdk.channel.loader.ow;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import app.ui.StringDecoder;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OwSplashLoader extends OwBasePidLoader<OWSplashAd> {

    public OwSplashLoader(Ssp.Pid pid) {
        // The splash kind and the pid together give this loader its ad type.
        super(FunAdType.obtainType(pid, FunAdType.AdType.SPLASH), pid);
    }

    @Override
    public void destroyInternal(OWSplashAd realAd) {
        if (realAd != null) {
            realAd.destory();
        }
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity fails the load at once, since the splash ad
            // constructor requires an Activity.
            onError(StringDecoder.decode("KRog"));
            return;
        }
        // This holder lets the listener, which is built before the ad, reach the ad once it is
        // stored.
        OWSplashAd[] splashAds = new OWSplashAd[1];
        OWSplashAdListener adListener = new OWSplashAdListener() {
            // isLoaded routes errors either to load failure or to the loaded ad. isShown and
            // isClicked mark whether a show or click was already forwarded.
            private boolean isLoaded;
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdReady() {
                OWSplashAd splashAd = splashAds[0];
                OwSplashLoader.this.onAdLoaded(splashAd);
                isLoaded = true;
            }

            @Override
            public void onAdShow() {
                OWSplashAd splashAd = splashAds[0];
                OwSplashLoader.this.onAdShow(splashAd, isShown);
                isShown = true;
            }

            @Override
            public void onAdError(OnewaySdkError onewaySdkError, String s) {
                // Before onAdReady the error fails the load; afterwards it is reported against the
                // loaded splash ad.
                if (isLoaded) {
                    OWSplashAd splashAd = splashAds[0];
                    OwSplashLoader.this.onAdError(splashAd, onewaySdkError.toString());
                } else {
                    OwSplashLoader.this.onError(onewaySdkError.toString());
                }
            }

            @Override
            public void onAdFinish() {
                OWSplashAd splashAd = splashAds[0];
                // The splash listener has no close callback, so finishing is reported to the
                // loader as a close.
                OwSplashLoader.this.onAdClose(splashAd);
            }

            @Override
            public void onAdClick() {
                OWSplashAd splashAd = splashAds[0];
                OwSplashLoader.this.onAdClicked(splashAd, isClicked);
                isClicked = true;
            }
        };
        OWSplashAd splashAd = new OWSplashAd((Activity) context, mPid.pid, adListener);
        splashAds[0] = splashAd;
        splashAd.loadSplashAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, OWSplashAd splashAd) {
        onShowStart(splashAd);
        // The splash ad is placed in the given container rather than opened on the activity, so
        // the container must be laid out in the caller's screen.
        splashAd.showSplashAd(container);
        return true;
    }
}
