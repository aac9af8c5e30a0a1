/*
 * Pulls ad content out of a native express ad object through two private fields, the native object
 * and its extra-info value. The value is written to JSON with toJson on GsonHolder.b()'s result,
 * reparsed, and passed to MmUtils.getRipperForMMAd. A null link or any exception gives null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MmNativeExpressRipper extends BaseAdRipper {

    public MmNativeExpressRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mNative = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mNative.setAccessible(true);
            Object mNativeObj = mNative.get(object);
            if (mNativeObj == null){
                return null;
            }

            Field mNativeGetExtraInfo = mNativeObj.getClass().getDeclaredField(StringDecoder.decode(""));
            mNativeGetExtraInfo.setAccessible(true);
            Object nativeGetExtraInfo = mNativeGetExtraInfo.get(mNativeObj);
            if (nativeGetExtraInfo == null){
                return null;
            }
            // Any failure in the toJson output or in the JSONObject parse is caught below and
            // returns null.
            String json = GsonHolder.b().toJson(nativeGetExtraInfo);
            JSONObject jsonObject = new JSONObject(json);
            return MmUtils.getRipperForMMAd(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
