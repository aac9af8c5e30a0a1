/*
 * Pulls ad content out of a reward ad object through two private fields, the reward ad and its
 * target-info value. The value is written to JSON with toJson on GsonHolder.b()'s result,
 * reparsed, and passed to MmUtils.getRipperForMMAd. A null link or any exception yields null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MmRewardRipper extends BaseAdRipper {

    public MmRewardRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mRewardAD = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mRewardAD.setAccessible(true);
            Object rewardAD = mRewardAD.get(object);
            if (rewardAD == null){
                return null;
            }

            Field mTgtInfo = rewardAD.getClass().getDeclaredField(StringDecoder.decode(""));
            mTgtInfo.setAccessible(true);
            Object tgtInfo = mTgtInfo.get(rewardAD);
            if (tgtInfo == null){
                return null;
            }
            // The target-info value is serialized whole, so the JSON holds whatever fields its
            // class declares.
            String json = GsonHolder.b().toJson(tgtInfo);
            JSONObject jsonObject = new JSONObject(json);
            return MmUtils.getRipperForMMAd(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
