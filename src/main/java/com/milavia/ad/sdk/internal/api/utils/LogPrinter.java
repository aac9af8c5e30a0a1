/*
 * Static logging helpers that write under one tag. d writes debug lines only while
 * FunAdSdk.isLogEnabled() is true, and e always writes error lines.
 */
package com.milavia.ad.sdk.internal.api.utils;

import android.util.Log;

import com.milavia.ad.sdk.FunAdSdk;

import java.util.Arrays;

/**
 * Log of the mediation core; debug lines only when the config enables logging.
 */
public final class LogPrinter {
    private static final String TAG = "FunAdSdk";

    private LogPrinter() {
    }

    public static void d(String msg, Object... args) {
        if (FunAdSdk.isLogEnabled()) {
            // The arguments are appended in brackets: "loaded" with a Pid prints as "loaded
            // [hw/banner/123]". With no arguments the message stands alone, and null becomes
            // "null".
            Log.d(TAG, args.length == 0 ? String.valueOf(msg) : msg + " " + Arrays.toString(args));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
