/*
 * Subclasses FPBootReceiver and overrides its onPhoenixBoot callback with an empty body, so that
 * callback does nothing here.
 */
package com.app.booster.receiver;

import android.content.Context;
import android.content.Intent;

import com.fire.phoenix.FPBootReceiver;

import app.ui.StringDecoder;

public class FPReceiver extends FPBootReceiver {
    private static final String configKey = StringDecoder.a("");

    @Override
    public void onPhoenixBoot(Context context, boolean z, Intent intent) {
    }
}
