/*
 * Pulls ad content out of a reward ad object through three private fields: a request, its play
 * content, and the native ad inside that. The ad's toString text is parsed as JSON and passed to
 * HwUtils.getRipperAdForHw. A null link or any exception yields null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class HwRewardRipper extends BaseAdRipper {

    public HwRewardRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field lRequest = object.getClass().getDeclaredField(StringDecoder.decode(""));
            lRequest.setAccessible(true);
            Object request = lRequest.get(object);
            if (request == null){
                return null;
            }

            // The play-content field sits two superclasses above the request's own class, because
            // getDeclaredField looks at one class only.
            Field mPlayContent = request.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            mPlayContent.setAccessible(true);
            Object playContent = mPlayContent.get(request);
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
