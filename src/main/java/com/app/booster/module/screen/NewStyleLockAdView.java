/*
 * It only forwards the context to ExitDialogNativeAdView, so this style shares that layout and its
 * behaviour, adding no code.
 */
package com.app.booster.module.screen;

import android.content.Context;

import com.app.booster.view.ExitDialogNativeAdView;

/**
 * Native ad layout of the lock-screen page in the new style (the channel the lock-screen setup names): the same plain title, description and call-to-action layout as the exit dialog's.
 */
public class NewStyleLockAdView extends ExitDialogNativeAdView {

    public NewStyleLockAdView(Context context) {
        super(context);
    }
}
