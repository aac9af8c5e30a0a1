/*
 * It reuses ExitDialogNativeAdView unchanged and only passes the context on, giving this ad slot a
 * type of its own.
 */
package com.app.booster.module.screen;

import android.content.Context;

import com.app.booster.view.ExitDialogNativeAdView;

/**
 * Native ad layout of the lock-screen page's refreshing mini ad: the same plain title, description and call-to-action layout as the exit dialog's.
 */
public class LockScreenImgAdView extends ExitDialogNativeAdView {

    public LockScreenImgAdView(Context context) {
        super(context);
    }
}
