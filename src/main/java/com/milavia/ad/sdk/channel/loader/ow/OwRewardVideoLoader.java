/*
 * Loads and shows a OneWay rewarded video for one placement id. loadInternal needs an Activity,
 * creates the SDK rewarded ad with a listener and starts loading. The listener forwards ready,
 * show, click, close and error events to the inherited loader hooks. It also grants the reward
 * only when playback finishes with a completed close type. showInternal plays a loaded ad on an
 * activity, and destroyInternal releases it.
 */
package com.milavia.ad.sdk.channel.loader.ow;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.internal.api.config.Ssp;

import app.ui.StringDecoder;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OwRewardVideoLoader extends OwBasePidLoader<OWRewardedAd> {
    public OwRewardVideoLoader(Ssp.Pid pid) {
        // Builds the ad type from the pid with the reward kind.
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public void destroyInternal(OWRewardedAd realAd) {
        if (realAd != null) {
            realAd.destory();
        }
    }

    @Override
    public boolean isAdAvailable(OWRewardedAd realAd) {
        // False for a null ad or one the SDK does not yet report as ready.
        return realAd != null && realAd.isReady();
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // The rewarded ad constructor takes an Activity, so a non-Activity context fails the load
        // immediately and no SDK call is made.
        if (!(context instanceof Activity)) {
            onError(StringDecoder.decode("KRog"));
            return;
        }
        // A single-slot holder, because the listener is created before the ad and an anonymous
        // class cannot capture a later-assigned local. Callbacks read the ad from slot zero.
        OWRewardedAd[] rewardedAds = new OWRewardedAd[1];
        OWRewardedAdListener adListener = new OWRewardedAdListener() {
            // isLoaded switches error handling from load failure to post-load error. isShown and
            // isClicked let the first show and click be told apart from repeats.
            private boolean isLoaded;
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdReady() {
                OWRewardedAd rewardedAd = rewardedAds[0];
                OwRewardVideoLoader.this.onAdLoaded(rewardedAd);
                isLoaded = true;
            }

            @Override
            public void onAdShow(String s) {
                OWRewardedAd rewardedAd = rewardedAds[0];
                // Reports false for the first show callback and true for any later one.
                OwRewardVideoLoader.this.onAdShow(rewardedAd, isShown);
                isShown = true;
            }

            @Override
            public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
                // Only a COMPLETED close type triggers onRewardedVideo; any other finish type
                // grants nothing, and the close itself is reported separately through onAdClose.
                if (onewayAdCloseType == OnewayAdCloseType.COMPLETED) {
                    OWRewardedAd rewardedAd = rewardedAds[0];
                    OwRewardVideoLoader.this.onRewardedVideo(rewardedAd);
                }
            }

            @Override
            public void onAdClose(String s, OnewayAdCloseType onewayAdCloseType) {
                OWRewardedAd rewardedAd = rewardedAds[0];
                OwRewardVideoLoader.this.onAdClose(rewardedAd);
            }

            @Override
            public void onAdClick(String s) {
                OWRewardedAd rewardedAd = rewardedAds[0];
                OwRewardVideoLoader.this.onAdClicked(rewardedAd, isClicked);
                isClicked = true;
            }

            @Override
            public void onSdkError(OnewaySdkError onewaySdkError, String s) {
                // Once onAdReady has fired, errors go to onAdError with the ad; before that, they
                // fail the load through onError.
                if (isLoaded) {
                    OWRewardedAd rewardedAd = rewardedAds[0];
                    OwRewardVideoLoader.this.onAdError(rewardedAd, onewaySdkError.toString());
                } else {
                    OwRewardVideoLoader.this.onError(onewaySdkError.toString());
                }
            }
        };
        OWRewardedAd rewardedAd = new OWRewardedAd((Activity) context, mPid.pid, adListener);
        // The slot is set before loadAd so any callback fired during or after loading sees the ad.
        rewardedAds[0] = rewardedAd;
        rewardedAd.loadAd();
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup container, String sid, OWRewardedAd rewardedAd) {
        onShowStart(rewardedAd);
        rewardedAd.show(activity);
        // Returns true right after requesting playback; completion and closing are reported
        // through the listener.
        return true;
    }
}
