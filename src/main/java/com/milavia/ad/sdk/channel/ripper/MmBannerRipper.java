/*
 * Pulls ad content out of a banner ad object through two private fields, the banner and its
 * extra-info object. That object is written to JSON with toJson on the object GsonHolder.b()
 * returns, reparsed, and passed to MmUtils.getRipperForMMAd. A null link or any exception yields
 * null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MmBannerRipper extends BaseAdRipper {

    public MmBannerRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mBanner = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mBanner.setAccessible(true);
            Object banner = mBanner.get(object);
            if (banner == null){
                return null;
            }

            Field mNativeGetExtraInfo = banner.getClass().getDeclaredField(StringDecoder.decode(""));
            mNativeGetExtraInfo.setAccessible(true);
            Object nativeGetExtraInfo = mNativeGetExtraInfo.get(banner);
            if (nativeGetExtraInfo == null){
                return null;
            }
            // The round trip through JSON text gives MmUtils.getRipperForMMAd a JSONObject,
            // whatever the class of the extra-info object.
            String json = GsonHolder.b().toJson(nativeGetExtraInfo);
            JSONObject jsonObject = new JSONObject(json);
            return MmUtils.getRipperForMMAd(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
