/*
 * Each public method calls create with its own minimum height in dp: 180, 240, 160, 120 or 100.
 * create puts a TextView holding the ad's title into a new NativeView and binds the ad to that
 * view.
 */
package com.milavia.ad.sdk.channel.model.hw;

import android.content.Context;
import android.widget.TextView;

import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * Builds the express view of a Huawei native ad for each creative type. Every type gets a plain box
 * with the ad's title; the types only differ in the minimum height of the box.
 */
public class HwNativeViewFactory {

    public static NativeView createImageOnlyAdView(NativeAd nativeAd, Context context) {
        return create(nativeAd, context, 180);
    }

    public static NativeView createMediumAdView(NativeAd nativeAd, Context context) {
        return create(nativeAd, context, 240);
    }

    public static NativeView createThreeImagesAdView(NativeAd nativeAd, Context context) {
        return create(nativeAd, context, 160);
    }

    public static NativeView createAppDownloadButtonAdView(NativeAd nativeAd, Context context) {
        return create(nativeAd, context, 120);
    }

    public static NativeView createSmallImageAdView(NativeAd nativeAd, Context context) {
        return create(nativeAd, context, 100);
    }

    private static NativeView create(NativeAd nativeAd, Context context, int minHeightDp) {
        NativeView nativeView = new NativeView(context);
        TextView title = new TextView(context);
        title.setText(nativeAd.getTitle());
        // Converts dp to pixels by screen density, truncating the result; for example, 240 dp at
        // density 2.75 gives 660 px.
        title.setMinHeight((int) (minHeightDp * context.getResources().getDisplayMetrics().density));
        nativeView.addView(title);
        // Binding happens last, once the title view is already inside the NativeView.
        nativeView.setNativeAd(nativeAd);
        return nativeView;
    }
}
