/*
 * Adapts an HMS ads NativeAd to FunNativeInfo. Title and description are read from the ad on every
 * call, while the other values are fixed.
 */
package com.milavia.ad.sdk.channel.model.hw;

import android.content.Context;
import android.view.View;

import com.huawei.hms.ads.nativead.NativeAd;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;

import java.util.Collections;
import java.util.List;

/**
 * Content of a Huawei native ad for custom layouts.
 */
public class FunNativeAdHw implements FunNativeInfo {
    private final Context mContext;
    private final NativeAd mNativeAd;

    public FunNativeAdHw(Context context, NativeAd nativeAd) {
        this.mContext = context;
        this.mNativeAd = nativeAd;
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        // Returns a new ChannelNativeAds on every call with no field set, so no channel object is
        // exposed for these ads.
        return new ChannelNativeAds();
    }

    @Override
    public String getTitle() {
        return mNativeAd.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        // No icon URL is given.
        return null;
    }

    @Override
    public List<String> getImageUrls() {
        // An empty list rather than null, so callers can loop over it without a null check.
        return Collections.emptyList();
    }

    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        // Always reported as browse, whatever the ad does when tapped.
        return FunNativeAd.InteractionType.TYPE_BROWSE;
    }
}
