/*
 * Turns a JSON object into a RippedAd. Each field is read with optString or optJSONArray using
 * keys passed through StringDecoder.decode, so a missing key gives an empty string or null rather
 * than an exception.
 */
package com.milavia.ad.sdk.channel.ripper;

import com.milavia.ad.sdk.internal.api.ripper.RippedAd;

import app.ui.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a MiMo ad's info JSON into a {@link RippedAd}.
 */
public class MmUtils {

    public static RippedAd getRipperForMMAd(JSONObject jsonObject) {
        JSONArray images = jsonObject.optJSONArray(StringDecoder.decode(""));
        // Only the first entry of the image array is used. A missing or empty array leaves the
        // image URL null, while other missing fields come through as empty strings.
        String imageUrl = images != null && images.length() > 0 ? images.optString(0) : null;
        return new RippedAd.Builder()
                .setTitle(jsonObject.optString(StringDecoder.decode("")))
                .setDescription(jsonObject.optString(StringDecoder.decode("")))
                .setIconUrl(jsonObject.optString(StringDecoder.decode("")))
                .setImageUrl(imageUrl)
                .setVideoUrl(jsonObject.optString(StringDecoder.decode("")))
                .setAppName(jsonObject.optString(StringDecoder.decode("")))
                .setAppPkg(jsonObject.optString(StringDecoder.decode("")))
                .setClickUrl(jsonObject.optString(StringDecoder.decode("")))
                .setDeepLinkUrl(jsonObject.optString(StringDecoder.decode("")))
                .build();
    }
}
