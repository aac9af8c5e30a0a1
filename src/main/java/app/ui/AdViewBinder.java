/*
 * Adapter the ad SDK calls through inflate to get the view for a native ad. setFunNativeView must
 * run first, or inflate returns null.
 */
package app.ui;

import android.view.View;

import com.milavia.ad.sdk.CustomInflater;
import com.milavia.ad.sdk.FunNativeAd2;
import com.milavia.ad.sdk.FunNativeView;

import java.util.List;

/**
 * Shows a custom native ad of the news feed in the app's own item views: the ad's frame is the
 * FunNativeView set before the show (it holds the ad views), and a tap on any of the click views counts
 * as a tap on the ad.
 */
public class AdViewBinder extends CustomInflater {
    private final FunNativeAd2 nativeAd;
    private final List<View> clickViews;
    private FunNativeView funNativeView;

    public AdViewBinder(FunNativeAd2 nativeAd, List<View> adViews, List<View> clickViews) {
        this.nativeAd = nativeAd;
        this.clickViews = clickViews;
    }

    public void setFunNativeView(FunNativeView funNativeView) {
        this.funNativeView = funNativeView;
    }

    @Override
    public View inflate() {
        // Also returns null when the ad has no native info, so the SDK gets no view for an empty
        // ad.
        if (funNativeView == null || nativeAd.getNativeInfo() == null) {
            return null;
        }
        // Each click view forwards its tap to the frame's performClick, so the frame's own click
        // handling counts it. Any listener set earlier on those views is replaced.
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a later setFunNativeView changes which
                    // frame receives the click.
                    funNativeView.performClick();
                }
            });
        }
        return funNativeView;
    }
}
