/*
 * Adapts a Baidu NativeResponse to the FunNativeInfo interface by delegating title, description
 * and icon directly to the response. Image URLs come from the single main image or, failing that,
 * the multi-picture list. No video view is supplied, and the interaction type is decided by
 * InstallChecker.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.milavia.ad.sdk.ChannelNativeAds;
import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeInfo;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeInfo implements FunNativeInfo {
    public final NativeResponse nativeResponse;

    public BaiduNativeInfo(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    @Override
    public ChannelNativeAds getChannelNativeAds() {
        // A new ChannelNativeAds wrapper is created on every call rather than cached.
        return ChannelNativeAds.createBdFeed(this.nativeResponse);
    }

    @Override
    public String getTitle() {
        return this.nativeResponse.getTitle();
    }

    @Override
    public String getDescription() {
        return this.nativeResponse.getDesc();
    }

    @Override
    public String getIconUrl() {
        return this.nativeResponse.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        // The single image URL takes precedence; the multi-picture list is used only when that URL
        // is null or empty, and an empty list is returned when neither source has anything.
        ArrayList arrayList = new ArrayList();
        String imageUrl = this.nativeResponse.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            arrayList.add(imageUrl);
        } else {
            List<String> multiPicUrls = this.nativeResponse.getMultiPicUrls();
            if (multiPicUrls != null && !multiPicUrls.isEmpty()) {
                arrayList.addAll(multiPicUrls);
            }
        }
        return arrayList;
    }


    @Override
    public View getVideoView() {
        return null;
    }

    @Override
    public FunNativeAd.InteractionType getInteractionType() {
        // Responses that InstallChecker treats as downloads map to TYPE_DOWNLOAD; all others are
        // treated as browse ads.
        return InstallChecker.isDownload(this.nativeResponse) ? FunNativeAd.InteractionType.TYPE_DOWNLOAD : FunNativeAd.InteractionType.TYPE_BROWSE;
    }
}
