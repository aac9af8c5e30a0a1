/*
 * Implements all five callbacks as no-ops, so a caller can subclass it and override only the
 * events it needs.
 */
package com.milavia.ad.sdk;

/**
 * A {@link FunAdInteractionListener} that ignores every event; subclasses override what they need.
 */
public class FunSimpleAdInteractionListener implements FunAdInteractionListener {

    @Override
    public void onAdShow(String sid, String ssp, String pid) {
    }

    @Override
    public void onAdClicked(String sid, String ssp, String pid) {
    }

    @Override
    public void onAdClose(String sid) {
    }

    /**
     * Errors are dropped too unless a subclass overrides this.
     */
    @Override
    public void onAdError(String sid) {
    }

    @Override
    public void onRewardedVideo(String sid, String ssp, String pid) {
    }
}
