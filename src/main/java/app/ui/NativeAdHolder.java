/*
 * Wraps the app's own ad view and supplies the inflaters the ad SDK calls when an ad is shown.
 * Custom inflaters write the ad's title and description into the holder's view when it implements
 * NativeAdLayout. Express inflaters take the view the ad renders itself. Both hand their view to
 * place, which moves it into the container as the only child. The subclasses only give the two
 * inflaters other names.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeInfo;

/**
 * The app's view for a native ad, and the inflaters that put an ad into a container when it is shown:
 * custom ones fill the app's view with the ad's content, express ones place the channel's own view.
 */
public class NativeAdHolder {
    public final View adView;

    public NativeAdHolder(View adView) {
        this.adView = adView;
    }

    /**
     * Does nothing when either side is null. A view can have only one parent, so it is detached
     * first; the container is then emptied so the ad replaces whatever it held.
     */
    private static void place(ViewGroup container, View view) {
        if (container == null || view == null) {
            return;
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /** Fills the holder's view with the ad's title and description and places it. */
    public static class CustomInflater extends com.milavia.ad.sdk.CustomInflater {
        private final FunNativeAd2 nativeAd;
        private final ViewGroup container;
        private final NativeAdHolder holder;

        public CustomInflater(FunNativeAd2 nativeAd, Activity activity, ViewGroup container, NativeAdHolder holder) {
            this.nativeAd = nativeAd;
            this.container = container;
            this.holder = holder;
        }

        @Override
        public View inflate() {
            // Without a holder there is no view to show, and the container is left untouched.
            if (holder == null) {
                return null;
            }
            FunNativeInfo info = nativeAd.getNativeInfo();
            // A view that does not implement NativeAdLayout, or an ad with no info, is placed
            // unfilled.
            if (info != null && holder.adView instanceof NativeAdLayout) {
                NativeAdLayout layout = (NativeAdLayout) holder.adView;
                if (layout.getTitleView() != null) {
                    layout.getTitleView().setText(info.getTitle());
                }
                if (layout.getDescriptionView() != null) {
                    layout.getDescriptionView().setText(info.getDescription());
                    // An empty description hides its view rather than leaving a blank line.
                    layout.getDescriptionView().setVisibility(
                            TextUtils.isEmpty(info.getDescription()) ? View.GONE : View.VISIBLE);
                }
            }
            place(container, holder.adView);
            return holder.adView;
        }
    }

    /** The custom inflater under the name the sync loader uses. */
    public static class ShowCallback extends CustomInflater {
        public ShowCallback(FunNativeAd2 nativeAd, Activity activity, ViewGroup container, NativeAdHolder holder) {
            super(nativeAd, activity, container, holder);
        }
    }

    /** Places the channel-rendered view of the ad in the container. */
    public static class ExpressInflater extends com.milavia.ad.sdk.ExpressInflater {
        private final FunNativeAd2 nativeAd;
        private final ViewGroup container;

        public ExpressInflater(FunNativeAd2 nativeAd, ViewGroup container) {
            this.nativeAd = nativeAd;
            this.container = container;
        }

        @Override
        public View inflate() {
            // When the ad has no express view, place skips it and null is returned.
            View view = nativeAd.getExpressView();
            place(container, view);
            return view;
        }
    }

    /** The express inflater under the name the sync loader uses. */
    public static class ExpressRenderer extends ExpressInflater {
        public ExpressRenderer(FunNativeAd2 nativeAd, ViewGroup container) {
            super(nativeAd, container);
        }
    }

    /** The express inflater under the name the news feed uses. */
    public static class Builder extends ExpressInflater {
        public Builder(FunNativeAd2 nativeAd, ViewGroup container) {
            super(nativeAd, container);
        }
    }
}
