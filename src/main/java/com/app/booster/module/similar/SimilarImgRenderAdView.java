/*
 * A subclass of ExitDialogNativeAdView with no code of its own beyond a constructor that passes
 * the context to the parent.
 */
package com.app.booster.module.similar;

import android.content.Context;

import com.app.booster.view.ExitDialogNativeAdView;

/**
 * Native ad layout of the similar-image page's refreshing ad: the same plain title, description and call-to-action layout as the exit dialog's.
 */
public class SimilarImgRenderAdView extends ExitDialogNativeAdView {

    public SimilarImgRenderAdView(Context context) {
        super(context);
    }
}
