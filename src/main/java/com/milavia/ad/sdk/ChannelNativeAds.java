/*
 * Holds one untyped reference per channel for a native ad. The createBdFeed factory fills only
 * baiduNative2 and leaves every other field null.
 */
package com.milavia.ad.sdk;

/**
 * The channel's own native ad object behind a {@link FunNativeInfo}; only the field of its channel is set.
 */
public class ChannelNativeAds {
    public Object baiduNative;
    public Object baiduNative2;
    public Object csjNative;
    public Object gdtNative;
    public Object ksNative;
    public Object jyNative;

    public static ChannelNativeAds createBdFeed(Object baiduFeed) {
        ChannelNativeAds ads = new ChannelNativeAds();
        ads.baiduNative2 = baiduFeed;
        return ads;
    }
}
