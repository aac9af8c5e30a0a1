/*
 * Loads an HMS RewardAd for the pid with a verification payload, and on show forwards open,
 * reward, close and show-failure events to the base reporter. Each load derives a tid from the
 * current time, builds the extra data with it, and stores the tid in mAdTidMap keyed by the ad.
 * showInternal looks the tid up again so impression and reward reports can carry it.
 * destroyInternal drops the entry.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.ripper.HwRewardRipper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.reward.RewardVerifyConfig;

import app.ui.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class HwRewardVideoLoader extends ReporterPidLoader<RewardAd> {

    /**
     * Holds one tid per requested ad, written just before loadAd and removed on destroy; an ad
     * without an entry reports through the overloads that take no tid.
     */
    private final Map<RewardAd, String> mAdTidMap = new HashMap<>();

    public HwRewardVideoLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.REWARD), pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        final RewardAd rewardAd = new RewardAd(context.getApplicationContext(), mPid.pid);

        // A single timestamp feeds both getTid and buildExtra, so the tid and the extra data are
        // derived from the same moment.
        final String time = String.valueOf(System.currentTimeMillis());
        final String tid = getTid(time);
        final String extra = buildExtra(context, tid, time);
        // The extra data and the userId from the global FunAdSdk config are attached before
        // loading, since loadAd is issued right after.
        RewardVerifyConfig rewardVerifyConfig = new RewardVerifyConfig.Builder()
                .setData(extra)
                .setUserId(FunAdSdk.getFunAdConfig().userId)
                .build();
        rewardAd.setRewardVerifyConfig(rewardVerifyConfig);
        //设置激励广告加载回调接口，包括广告获取成功和广告获取失败两个接口
        //接口onRewardedLoaded给出加载成功的回调，onRewardAdFailedToLoad给出加载失败回调
        RewardAdLoadListener adLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                onAdLoaded(rewardAd);
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                onError(errorCode, StringDecoder.decode(""));
            }
        };
        // Stored before loadAd is called, so the entry exists by the time any load callback runs.
        mAdTidMap.put(rewardAd, tid);
        rewardAd.loadAd(new AdParam.Builder().build(), adLoadListener);
    }


    @Override
    public boolean showInternal(Activity activity, ViewGroup adView, String sid, RewardAd rewardAd) {
        onShowStart(rewardAd);
        // An ad that is not loaded is reported as an ad error, and the method returns false
        // without calling show.
        if (!rewardAd.isLoaded()) {
            onAdError(rewardAd, StringDecoder.decode(""));
            return false;
        }
        // May be null when the ad has no stored tid; TextUtils.isEmpty treats null and empty
        // alike, which selects the overloads without a tid.
        final String adTid = mAdTidMap.get(rewardAd);

        RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
            // Local to this show call, so the first open of each show reports false and any later
            // open reports true.
            private boolean isShown;

            @Override
            public void onRewardAdClosed() {
                onAdClose(rewardAd);
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                onAdError(rewardAd, errorCode, StringDecoder.decode(""));
            }

            @Override
            public void onRewardAdOpened() {
                if (TextUtils.isEmpty(adTid)) {
                    onAdShow(rewardAd, isShown);
                } else {
                    onAdShow(rewardAd, isShown, adTid);
                }
                isShown = true;
            }

            @Override
            public void onRewarded(Reward reward) {
                if (TextUtils.isEmpty(adTid)) {
                    onRewardedVideo(rewardAd);
                } else {
                    onRewardedVideo(rewardAd, adTid);
                }
            }
        };
        // 展示渲染
        rewardAd.show(activity, rewardAdStatusListener);
        // True only means show was requested; a failure to present comes later through
        // onRewardAdFailedToShow.
        return true;
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwRewardRipper(pid);
    }

    @Override
    public void destroyInternal(RewardAd rewardAd) {
        if (rewardAd != null) {
            mAdTidMap.remove(rewardAd);
        }
    }
}
