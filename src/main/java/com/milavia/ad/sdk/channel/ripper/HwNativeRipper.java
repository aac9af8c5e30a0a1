/*
 * Pulls ad content out of a native ad object through three private fields: a request manager, its
 * request, and the ad held by the request. The ad's toString text is parsed as JSON and passed to
 * HwUtils.getRipperAdForHw. A null link or any exception returns null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.BaseAdRipper;
import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import app.ui.StringDecoder;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class HwNativeRipper extends BaseAdRipper {

    public HwNativeRipper(Ssp.Pid pid) {
        super(pid);
    }

    @Override
    public RippedAd getRippedAdInternal(Object object) {
        try {
            Field mRequestManager = object.getClass().getDeclaredField(StringDecoder.decode(""));
            mRequestManager.setAccessible(true);
            Object requestManager = mRequestManager.get(object);
            if (requestManager == null){
                return null;
            }

            // The request field is declared on the manager's direct superclass, not its own class,
            // so the lookup starts one level up.
            Field mRequest = requestManager.getClass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
            mRequest.setAccessible(true);
            Object request = mRequest.get(requestManager);
            if (request == null){
                return null;
            }

            Field nativead = request.getClass().getDeclaredField(StringDecoder.decode(""));
            nativead.setAccessible(true);
            Object ad = nativead.get(request);
            String json = ad.toString();
            JSONObject jsonObject = new JSONObject(json);
            return HwUtils.getRipperAdForHw(jsonObject);
        }catch (Exception e){
            return null;
        }
    }
}
