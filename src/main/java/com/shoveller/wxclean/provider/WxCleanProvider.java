/*
 * A FileProvider subclass that records the authority it was registered under when the system
 * attaches it, and exposes it statically so callers can build content URIs without writing it out.
 */
package com.shoveller.wxclean.provider;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

/**
 * The file provider that shares WeChat / short-video files with viewer apps; its authority is the one the
 * manifest gives it.
 */
public class WxCleanProvider extends FileProvider {
    /**
     * Null until the provider has been attached.
     */
    private static String authority;

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        authority = info.authority;
    }

    public static String getAuthority() {
        return authority;
    }
}
