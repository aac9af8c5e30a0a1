/*
 * Callbacks for a shown ad's life: show, click, reward, close and error. Close and error carry
 * only the slot id.
 */
package com.milavia.ad.sdk;

/**
 * Events of a shown ad. sid is the slot id, ssp the channel type and pid the channel's placement id.
 */
public interface FunAdInteractionListener {

    void onAdShow(String sid, String ssp, String pid);

    void onAdClicked(String sid, String ssp, String pid);

    void onAdClose(String sid);

    void onAdError(String sid);

    void onRewardedVideo(String sid, String ssp, String pid);
}
