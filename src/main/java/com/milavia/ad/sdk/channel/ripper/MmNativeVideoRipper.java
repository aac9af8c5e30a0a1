/*
 * Pulls ad content out of a native video ad object through two private fields, the native ad data
 * and its extra-info value. The value is written to JSON with toJson on GsonHolder.b()'s result,
 * reparsed, and passed to MmUtils.getRipperForMMAd. A null link or any exception returns null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MmNativeVideoRipper extends BaseAdRipper {

    public MmNativeVideoRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mNativeAdData = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mNativeAdData.setAccessible(true);
            Object nativeAdData = mNativeAdData.get(object);
            if (nativeAdData == null){
                return null;
            }

            Field mGetExtraInfo = nativeAdData.getClass().getDeclaredField(StringDecoder.decode(""));
            mGetExtraInfo.setAccessible(true);
            Object getExtraInfo = mGetExtraInfo.get(nativeAdData);
            if (getExtraInfo == null){
                return null;
            }
            // The reparse produces the JSONObject that MmUtils.getRipperForMMAd takes; malformed
            // text throws and ends in null.
            String json = GsonHolder.b().toJson(getExtraInfo);
            JSONObject jsonObject = new JSONObject(json);
            return MmUtils.getRipperForMMAd(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
