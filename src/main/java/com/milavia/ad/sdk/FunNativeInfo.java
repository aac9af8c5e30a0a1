/*
 * Read-only access to a native ad's text, icon and image URLs, video view, tap behaviour and the
 * channel's own ad object.
 */
package com.milavia.ad.sdk;

import android.view.View;

import java.util.List;

/**
 * Content of a native ad that the app lays out itself.
 */
public interface FunNativeInfo {

    ChannelNativeAds getChannelNativeAds();

    String getTitle();

    String getDescription();

    String getIconUrl();

    List<String> getImageUrls();

    View getVideoView();

    FunNativeAd.InteractionType getInteractionType();
}
