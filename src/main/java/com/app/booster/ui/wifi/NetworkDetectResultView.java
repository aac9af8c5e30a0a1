/*
 * Reuses the exit dialog's native ad view unchanged and offers only a context constructor, so it
 * is built in code.
 */
package com.app.booster.ui.wifi;

import android.content.Context;

import com.app.booster.view.ExitDialogNativeAdView;

/**
 * Native ad layout of the network-check result page: the same plain title, description and call-to-action
 * layout as the exit dialog's.
 */
public class NetworkDetectResultView extends ExitDialogNativeAdView {

    public NetworkDetectResultView(Context context) {
        super(context);
    }
}
