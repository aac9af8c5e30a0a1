/*
 * Maps one ad JSON object to a RippedAd. Values come from a nested object, from the top level,
 * from an optional second nested object and from an array of image entries, and are passed by
 * position to the RippedAd constructor with three slots left null.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import app.ui.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HwUtils {

    public static RippedAd getRipperAdForHw(JSONObject jsonObject){
        JSONObject object = jsonObject.optJSONObject(StringDecoder.decode(""));
        JSONArray array = jsonObject.optJSONArray(StringDecoder.decode(""));
        // Defaults to the empty string when the optional object is missing, which is also what
        // optString returns for a missing key.
        String faq = "";
        JSONObject faqObject = jsonObject.optJSONObject(StringDecoder.decode(""));
        if (faqObject != null){
            faq = faqObject.optString(StringDecoder.decode(""));
        }
        List<String> imgUrlList = new ArrayList<>();
        // Each array element adds one string, so two image entries give a two-item list. An entry
        // without the key adds an empty string instead of being skipped.
        if (array != null){
            for (int i = 0 ; i < array.length() ; i++){
                JSONObject mJsonObject = array.optJSONObject(i);
                imgUrlList.add(mJsonObject.optString(StringDecoder.decode("")));
            }
        }
        // The argument order must follow the RippedAd constructor. Most slots are strings read by
        // key, so a swap would still compile but put data in the wrong field.
        return new RippedAd(object.optString(StringDecoder.decode("")),
                jsonObject.optString(StringDecoder.decode(""), ""),
                object.optString(StringDecoder.decode("")),
                object.optString(StringDecoder.decode("")),
                object.optString(StringDecoder.decode("")),
                object.optString(StringDecoder.decode("")),
                object.optString(StringDecoder.decode("")),
                RippedAd.combineStrWithComma(imgUrlList),
                null,
                faq,
                jsonObject.optString(StringDecoder.decode("")),
                null,
                null);
    }
}
