/*
 * Bound-only service. onBind returns a new LocalBinder whose getService hands the service instance
 * to its client, and it writes debug logs on bind and destroy when LogConfig.DEBUG is set.
 */
package com.app.booster.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import app.ui.LogConfig;
import app.ui.StringDecoder;

public class AssistService extends Service {

    private static final String logTag = AssistService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (LogConfig.DEBUG) {
            Log.d(logTag, StringDecoder.a(""));
        }
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (LogConfig.DEBUG) {
            Log.d(logTag, StringDecoder.a(""));
        }
    }

    /**
     * Gives the caller the service object itself, which works only for a client in the same
     * process.
     */
    public class LocalBinder extends Binder {
        public AssistService getService() {
            return AssistService.this;
        }
    }
}
