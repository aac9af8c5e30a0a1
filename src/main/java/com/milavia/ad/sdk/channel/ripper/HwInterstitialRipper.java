/*
 * Pulls ad content out of an interstitial ad object. It reads a request field, takes the first
 * element of a list inside it, and follows two more private fields to a native ad object. That
 * object's toString text is parsed as JSON and passed to HwUtils.getRipperAdForHw. Any null link
 * or exception yields null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import app.ui.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

public class HwInterstitialRipper extends BaseAdRipper {

    public HwInterstitialRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mRequest = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mRequest.setAccessible(true);
            Object request = mRequest.get(object);
            if (request == null){
                return null;
            }

            Field mPlayInfoList = request.getClass().getDeclaredField(StringDecoder.decode(""));
            mPlayInfoList.setAccessible(true);
            // The list is cast without a check and only its first element is used. An empty or
            // null list throws, and the catch turns that into null.
            Object playInfo = ((List<?>) mPlayInfoList.get(request)).get(0);
            if (playInfo == null){
                return null;
            }

            // This field is declared two classes up the element's hierarchy. getDeclaredField does
            // not search superclasses, so the two getSuperclass steps are needed.
            Field mPlayContent = playInfo.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            mPlayContent.setAccessible(true);
            Object playContent = mPlayContent.get(playInfo);
            if (playContent == null){
                return null;
            }

            Field mNativeAd = playContent.getClass().getDeclaredField(StringDecoder.decode(""));
            mNativeAd.setAccessible(true);
            Object nativeAd = mNativeAd.get(playContent);
            String json = nativeAd.toString();
            JSONObject jsonObject = new JSONObject(json);
            return HwUtils.getRipperAdForHw(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
