/*
 * Logs the action of each broadcast it receives and does nothing else.
 */
package com.app.booster.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Called back by the launcher once the home-screen shortcut that MainActivity asked to pin has been added.
 */
public class CreateShortcutReceiver extends BroadcastReceiver {
    private static final String TAG = "CreateShortcutReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged as null rather than dereferenced.
        Log.i(TAG, "shortcut pinned: " + (intent == null ? null : intent.getAction()));
    }
}
