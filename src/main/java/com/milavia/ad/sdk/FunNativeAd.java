/*
 * Extends native content with a show call that takes the container, the views that display the ad
 * and the views that react to taps.
 */
package com.milavia.ad.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A feed native ad: its content plus a show into views the app inflated.
 */
public interface FunNativeAd extends FunNativeInfo {

    /**
     * The kind of action a tap on the ad leads to; TYPE_UNKNOWN covers anything else.
     */
    enum InteractionType {
        TYPE_UNKNOWN, TYPE_BROWSE, TYPE_DOWNLOAD, TYPE_DIAL
    }

    void show(Activity activity, ViewGroup container, List<View> adViews, List<View> clickViews,
              FunAdInteractionListener listener);
}
