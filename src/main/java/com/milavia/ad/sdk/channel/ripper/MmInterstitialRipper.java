/*
 * Pulls ad content out of an interstitial ad object through two private fields, a view-event
 * object and its data. The data is written to JSON with toJson on GsonHolder.b()'s result,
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

public class MmInterstitialRipper extends BaseAdRipper {

    public MmInterstitialRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mViewEventImp = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mViewEventImp.setAccessible(true);
            Object viewEventImp = mViewEventImp.get(object);
            if (viewEventImp == null){
                return null;
            }

            Field mData = viewEventImp.getClass().getDeclaredField(StringDecoder.decode(""));
            mData.setAccessible(true);
            Object data = mData.get(viewEventImp);
            if (data == null){
                return null;
            }
            // Both field lookups use the runtime class of the value just read, so they depend on
            // those exact classes declaring the fields.
            String json = GsonHolder.b().toJson(data);
            JSONObject jsonObject = new JSONObject(json);
            return MmUtils.getRipperForMMAd(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
