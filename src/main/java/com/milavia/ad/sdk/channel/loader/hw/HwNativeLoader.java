/*
 * Loads an HMS NativeAd for the pid and renders it either into a NativeView picked by creative
 * type, or through the FunNativeAd2 express and custom paths. A one-slot array carries the ad from
 * the loaded listener to the AdListener callbacks. Those callbacks report the load to the base and
 * route impression, click and close through mNativeHelper. mAdViewMap ties each ad to the
 * NativeView rendered for it, so destroyInternal can tear down that view together with the ad.
 * Each show path calls startShow on the helper before rendering, so the sid and listener are
 * registered before events arrive.
 */
package com.milavia.ad.sdk.channel.loader.hw;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.ExpressInflater;
import com.milavia.ad.sdk.FunAdInteractionListener;
import com.milavia.ad.sdk.FunAdSdk;
import com.milavia.ad.sdk.FunAdSlot;
import com.milavia.ad.sdk.FunAdType;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.channel.model.hw.FunNativeAdHw;
import com.milavia.ad.sdk.channel.model.hw.HwCustomInflater;
import com.milavia.ad.sdk.channel.model.hw.HwNativeViewFactory;
import com.milavia.ad.sdk.channel.ripper.HwNativeRipper;
import com.milavia.ad.sdk.internal.api.BaseNativeAd2;
import com.milavia.ad.sdk.internal.api.FunNativeAd2Bridger;
import com.milavia.ad.sdk.internal.api.FunNativeAdListenerHelper;
import com.milavia.ad.sdk.internal.api.ReporterPidLoader;
import com.milavia.ad.sdk.internal.api.config.Ssp;
import com.milavia.ad.sdk.internal.api.ripper.AdRipper;
import com.milavia.ad.sdk.internal.api.utils.LogPrinter;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;

import app.ui.StringDecoder;

import java.util.HashMap;

public class HwNativeLoader extends ReporterPidLoader<NativeAd> {
    /**
     * Filled by createNativeView and by showCustom; a later view for the same ad replaces the
     * earlier entry, and destroyInternal removes it.
     */
    private final HashMap<NativeAd, NativeView> mAdViewMap = new HashMap<>();
    /**
     * Constructed with this loader as owner; it receives startShow before rendering, then the
     * impression, click and close events, and is destroyed per ad in destroyInternal.
     */
    private final FunNativeAdListenerHelper<NativeAd, AdListener> mNativeHelper = new FunNativeAdListenerHelper<>(this);

    public HwNativeLoader(Ssp.Pid pid) {
        super(FunAdType.obtainType(pid, FunAdType.AdType.NATIVE), pid);
    }

    /**
     * Maps each pair of creative type codes to one HwNativeViewFactory method, e.g. a type of 8 or
     * 108 gets the three-image view. Any other code yields null, and nothing is recorded in
     * mAdViewMap.
     */
    private NativeView createNativeView(NativeAd nativeAd, Context context) {
        int type = nativeAd.getCreativeType();
        LogPrinter.d(StringDecoder.decode(""), type);
        NativeView adView;
        switch (type) {
            case 2:
            case 102:
                adView = HwNativeViewFactory.createImageOnlyAdView(nativeAd, context);
                break;
            case 3:
            case 6:
                adView = HwNativeViewFactory.createMediumAdView(nativeAd, context);
                break;
            case 8:
            case 108:
                adView = HwNativeViewFactory.createThreeImagesAdView(nativeAd, context);
                break;
            case 103:
            case 106:
                adView = HwNativeViewFactory.createAppDownloadButtonAdView(nativeAd, context);
                break;
            case 7:
            case 107:
                adView = HwNativeViewFactory.createSmallImageAdView(nativeAd, context);
                break;
            default:
                adView = null;
                break;
        }
        if (adView != null) {
            mAdViewMap.put(nativeAd, adView);
        }
        return adView;
    }

    @Override
    public AdRipper createAdRipper(Ssp.Pid pid) {
        return new HwNativeRipper(pid);
    }

    @Override
    public void loadInternal(Context context, FunAdSlot adSlot) {
        onLoadStart(adSlot);
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context.getApplicationContext(), mPid.pid);

        // A one-element array is used because a lambda can only capture an effectively final
        // local; the loaded listener writes the ad into it and the AdListener callbacks read it
        // back.
        NativeAd[] nativeAd = new NativeAd[1];
        builder.setNativeAdLoadedListener(ad -> nativeAd[0] = ad)
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // If the slot is still null when this fires, no load result is reported
                        // from here; otherwise the ad stored by the loaded listener is handed to
                        // the base.
                        NativeAd ad = nativeAd[0];
                        if (ad != null) {
                            HwNativeLoader.this.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        onError(errorCode, StringDecoder.decode(""));
                    }

                    public void onAdClicked() {
                        NativeAd ad = nativeAd[0];
                        // Click, impression and close all read the same slot, so they always refer
                        // to the single ad this request produced.
                        mNativeHelper.onAdClick(ad);
                    }

                    public void onAdImpression() {
                        NativeAd ad = nativeAd[0];
                        mNativeHelper.onAdShow(ad);
                    }

                    @Override
                    public void onAdClosed() {
                        NativeAd ad = nativeAd[0];
                        mNativeHelper.onAdClose(ad);
                    }
                });
        // Starts muted exactly when the global config disables video sound, e.g.
        // isVideoSoundEnable false gives setStartMuted(true).
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(!FunAdSdk.getFunAdConfig().isVideoSoundEnable)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(2)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)
                .build();
        // Options have to be on the builder before build(), because the built loader is what sends
        // the request.
        builder.setNativeAdOptions(adConfiguration);
        NativeAdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    @Override
    public boolean showInternal(Activity activity, ViewGroup adView, String sid, NativeAd nativeAd) {
        // Registered before the view is built, with no interaction listener, so the impression and
        // click events that follow can be tied to this sid.
        mNativeHelper.startShow(nativeAd, sid, mPid, null, null);
        final NativeView hwAdView = createNativeView(nativeAd, activity.getApplicationContext());
        // A creative type the factory does not handle ends the show as an ad error and returns
        // false.
        if (hwAdView == null) {
            onAdError(nativeAd, StringDecoder.decode(""));
            return false;
        }
        // Guards addView, which throws if the view still has a parent.
        if (hwAdView.getParent() != null) {
            ((ViewGroup) hwAdView.getParent()).removeView(hwAdView);
        }
        adView.addView(hwAdView);
        return true;
    }

    @Override
    public FunNativeAd2 getNativeAdInternal2(Context context, String sid, NativeAd nativeAd) {
        // Wraps the ad's content for custom rendering; the bridger below supplies the express and
        // custom ways of displaying it.
        final FunNativeAdHw funNativeAdHw = new FunNativeAdHw(context, nativeAd);
        final FunNativeAd2Bridger<NativeAd, View> bridger = new FunNativeAd2Bridger<NativeAd, View>(this) {
            @Override
            public View createExpressView(NativeAd nativeAd) {
                // Express views reuse createNativeView, so an unhandled creative type yields a
                // null view here too, and a non-null view is recorded in mAdViewMap.
                return createNativeView(nativeAd, context.getApplicationContext());
            }

            @Override
            public void showExpress(Activity activity, ExpressInflater expressInflater, String sid, NativeAd nativeAd,
                                    BaseNativeAd2<NativeAd, View> baseNativeAd2, FunAdInteractionListener adInteractionListener) {
                mNativeHelper.startShow(nativeAd, sid, mPid, null, adInteractionListener);
                expressInflater.inflate();
            }

            @Override
            public void showCustom(Activity activity, CustomInflater customInflater, String sid, NativeAd nativeAd,
                                   BaseNativeAd2<NativeAd, View> baseNativeAd2, FunAdInteractionListener adInteractionListener) {
                mNativeHelper.startShow(nativeAd, sid, mPid, null, adInteractionListener);
                // Custom rendering requires an HwCustomInflater because only it returns a
                // NativeView. With logging enabled, a wrong inflater type fails fast by throwing;
                // otherwise it is reported as an ad error and the show stops.
                if (!(customInflater instanceof HwCustomInflater)) {
                    if (FunAdSdk.isLogEnabled()) {
                        throw new RuntimeException(StringDecoder.decode(""));
                    } else {
                        onAdError(nativeAd, StringDecoder.decode(""));
                        return;
                    }
                }
                NativeView view = ((HwCustomInflater) customInflater).inflate();
                if (view == null) {
                    onAdError(nativeAd, StringDecoder.decode(""));
                    return;
                }
                // Binds the ad to the caller's inflated view and records it, so destroyInternal
                // tears it down like a factory-built view.
                view.setNativeAd(nativeAd);
                mAdViewMap.put(nativeAd, view);
            }
        };
        // NativeType.BOTH advertises that both the express and the custom path of the bridger can
        // be used for this ad.
        return new BaseNativeAd2<NativeAd, View>(FunNativeAd2.NativeType.BOTH, nativeAd, funNativeAdHw,
                bridger);
    }

    @Override
    public void destroyInternal(NativeAd nativeAd) {
        // Removing rather than reading the entry keeps the map from holding views of destroyed
        // ads.
        final NativeView hwAdView = mAdViewMap.remove(nativeAd);
        if (hwAdView != null) {
            // The media view is detached on its own first; then all children are removed, and the
            // view leaves its container before destroy is called.
            final RelativeLayout mediaView = hwAdView.getMediaView();
            if (mediaView != null && mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            // Release the native ad view's resources.
            hwAdView.removeAllViews();
            if (hwAdView.getParent() != null) {
                ((ViewGroup) hwAdView.getParent()).removeView(hwAdView);
            }
            hwAdView.destroy();
        }
        // The helper state and the ad are released even when no view was ever rendered for this
        // ad.
        if (nativeAd != null) {
            mNativeHelper.destroy(nativeAd);
            nativeAd.destroy();
        }
    }
}
