/*
 * Pulls ad content out of a banner ad object by following five private fields in turn through
 * reflection. It then turns the last value into a string with toString, parses that as JSON and
 * passes it to HwUtils.getRipperAdForHw. A null at any link ends the walk with null. Any
 * exception, such as a missing field, failed access or text that is not JSON, is caught and also
 * yields null, so callers read null as nothing extracted.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class HwBannerRipper extends BaseAdRipper {

    public HwBannerRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            // getDeclaredField searches only the exact runtime class, so each link must be
            // declared on the class of the object reached, not inherited.
            Field mInnerListener = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mInnerListener.setAccessible(true);
            Object inner = mInnerListener.get(object);
            if (inner == null){
                return null;
            }

            Field mContentAd = inner.getClass().getDeclaredField(StringDecoder.decode(""));
            mContentAd.setAccessible(true);
            Object innerContentAd = mContentAd.get(inner);
            if (innerContentAd == null){
                return null;
            }

            Field mBaseContentAd = innerContentAd.getClass().getDeclaredField(StringDecoder.decode(""));
            mBaseContentAd.setAccessible(true);
            Object baseContentAd = mBaseContentAd.get(innerContentAd);
            if (baseContentAd == null){
                return null;
            }

            Field limitingatWrapperimpl = baseContentAd.getClass().getDeclaredField(StringDecoder.decode(""));
            limitingatWrapperimpl.setAccessible(true);
            Object limitAd = limitingatWrapperimpl.get(baseContentAd);
            if (limitAd == null){
                return null;
            }

            Field localAd = limitAd.getClass().getDeclaredField(StringDecoder.decode(""));
            localAd.setAccessible(true);
            Object ad = localAd.get(limitAd);
            // The final value gets no null check. A null here throws, and the catch below turns
            // that into null.
            String json = ad.toString();
            JSONObject jsonObject = new JSONObject(json);
            return HwUtils.getRipperAdForHw(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
