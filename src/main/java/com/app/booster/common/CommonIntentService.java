/*
 * An IntentService that takes intents on its own worker thread. It passes ACTION_PACKAGE_CHANGE
 * intents to PackageChangeReceiver.handlePackageChange and drops every other action.
 */
package com.app.booster.common;

import android.app.IntentService;
import android.content.Intent;

import com.app.booster.receiver.PackageChangeReceiver;

import app.ui.AppConstants;

/**
 * Handles, off the main thread, the work that receivers hand on below API 26 (on 26+ CommonJobService does
 * it): a package change updates the app-task bookkeeping.
 */
public class CommonIntentService extends IntentService {

    public CommonIntentService() {
        super("CommonIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent may be handed a null intent, and there is then nothing to do.
        if (intent == null) {
            return;
        }
        if (AppConstants.ACTION_PACKAGE_CHANGE.equals(intent.getAction())) {
            PackageChangeReceiver.handlePackageChange(this, intent);
        }
    }
}
