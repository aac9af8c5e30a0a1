/*
 * Loads a banner ad for the pid through the HMS BannerView and reports its lifecycle to the
 * ReporterPidLoader base. On show, it attaches the loaded view to the caller's container.
 * loadInternal creates a fresh BannerView for each request and hands it to onAdLoaded once the SDK
 * reports success. That same view object later arrives as the argument of showInternal and
 * destroyInternal, so a load must succeed before a show. Destroy detaches the view from any parent
 * before releasing it.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.channel.ripper.HwBannerRipper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import app.ui.StringDecoder;

/**
 * The generic argument is BannerView, so the loaded ad object is the view itself and showing it is
 * just adding it to a container.
 */
public class HwBannerLoader extends ReporterPidLoader<BannerView> {

    public HwBannerLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.BANNER), pid);
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwBannerRipper(pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        // 初始化banner ad
        final BannerView bannerView = new BannerView(context.getApplicationContext());
        // 设置banner ad id
        bannerView.setAdId(mPid.pid);
        // 设置banner 广告尺寸
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        // 加载监听
        bannerView.setAdListener(new AdListener() {
            // Flags passed to the base callbacks so it can tell a first impression or click
            // (false) from a repeat (true); each load creates its own listener, so the flags start
            // fresh for every ad.
            private boolean isShown;
            private boolean isClicked;

            @Override
            public void onAdLoaded() {
                // Qualified with HwBannerLoader.this because the anonymous AdListener declares its
                // own onAdLoaded, and an unqualified call would recurse into this listener method.
                HwBannerLoader.this.onAdLoaded(bannerView);
            }

            @Override
            public void onAdFailed(int i) {
                onError(i, StringDecoder.decode(""));
            }

            @Override
            public void onAdImpression() {
                // The flag is reported before it is set: the first impression passes false and
                // every later one passes true.
                onAdShow(bannerView, isShown);
                isShown = true;
            }

            @Override
            public void onAdClicked() {
                HwBannerLoader.this.onAdClicked(bannerView, isClicked);
                isClicked = true;
            }

            @Override
            public void onAdClosed() {
                onAdClose(bannerView);
            }

        });
        // 加载广告
        bannerView.loadAd(new AdParam.Builder().build());
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adView, String sid, BannerView banner) {
        onShowStart(banner);
        // The banner must not already have a parent here, since ViewGroup.addView throws
        // IllegalStateException for a child that is still attached elsewhere.
        adView.addView(banner);
        return true;
    }

    @Override
    public void destroyInternal(BannerView banner) {
        if (banner == null) {
            return;
        }
        // Detaching first means the container does not keep a destroyed view; the cast holds
        // because showInternal only ever adds the banner to a ViewGroup.
        if (banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner.destroy();
    }

}
