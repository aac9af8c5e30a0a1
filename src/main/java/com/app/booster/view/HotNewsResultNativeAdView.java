/*
 * Reuses the exit dialog's in-code native ad layout unchanged, adding nothing but its own type.
 */
package com.app.booster.view;

import android.content.Context;

/**
 * Native ad layout of the hot-news result page: title, description and call-to-action, one under the other
 * (same layout as the exit dialog's).
 */
public class HotNewsResultNativeAdView extends ExitDialogNativeAdView {

    public HotNewsResultNativeAdView(Context context) {
        super(context);
    }
}
