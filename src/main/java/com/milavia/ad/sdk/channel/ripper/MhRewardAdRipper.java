/*
 * Pulls ad content out of a reward video ad by reading two private fields in turn and copying the
 * public fields of the resulting MhAdInfo into a RippedAd.Builder. It maps the fields directly
 * instead of going through JSON. On any failure it logs the exception message and returns null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.maplehaze.adsdk.video.RewardVideoAd;

import app.ui.StringDecoder;
import common.MhAdInfo;

import java.lang.reflect.Field;

public class MhRewardAdRipper extends BaseAdRipper {

    public MhRewardAdRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            // Any object that is not a RewardVideoAd returns null before reflection is tried.
            if (!(object instanceof RewardVideoAd)){
                return null;
            }
            Field mRewardAD = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mRewardAD.setAccessible(true);
            Object rewardAD = mRewardAD.get(object);
            if (rewardAD == null){
                return null;
            }

            Field mAdInfo = rewardAD.getClass().getDeclaredField(StringDecoder.decode(""));
            mAdInfo.setAccessible(true);
            Object adInfo = mAdInfo.get(rewardAD);
            if (adInfo == null){
                return null;
            }

            // This cast throws if the field holds another type, and the catch turns that into
            // null.
            MhAdInfo mhAdInfo = (MhAdInfo) adInfo;
            RippedAd.Builder builder = new RippedAd.Builder();
            builder.setCorporation(mhAdInfo.publisher)
                    .setTitle(mhAdInfo.title)
                    .setDescription(mhAdInfo.description)
                    .setIconUrl(mhAdInfo.icon_url)
                    .setImageUrl(mhAdInfo.img_url)
                    .setDeepLinkUrl(mhAdInfo.deep_link)
                    .setVideoUrl(mhAdInfo.videoUrl)
                    .setVideoImageUrl(mhAdInfo.videoImageUrl)
                    .setAppName(mhAdInfo.app_name)
                    .setAppPkg(mhAdInfo.package_name);
            // interact_type decides where ad_url goes: 0 makes it the click URL, 1 makes it the
            // app URL, and any other value leaves both unset.
            if (mhAdInfo.interact_type == 0){
                builder.setClickUrl(mhAdInfo.ad_url);
            }else if (mhAdInfo.interact_type == 1){
                builder.setAppUrl(mhAdInfo.ad_url);
            }
            return builder.build();
        }catch (Exception e){
            LogPrinter.e(e.getMessage());
            return null;
        }
    }
}
