/*
 * Plain holder of public, mutable slot-id fields. AdManager owns one instance and hands it out
 * through getAdSettings(). Each field starts as a string equal to its own name, so an unset slot
 * is still a non-null, non-empty id; the two lists start empty. Callers change fields in place, so
 * every reader of the same AdManager sees the change.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad slots of the scene pop-ups (AdManager.getAdSettings()). Each slot id defaults to its own name
 * until a config gives another.
 */
public class AdInfo {
    /**
     * Being non-empty, these defaults pass empty-id checks. Code that skips empty ids will still
     * ask for an unset slot under its field name, e.g. "adId".
     */
    public String adId = "adId";
    public String adUnitId = "adUnitId";
    public String altPlacement = "altPlacement";
    public String alternateAdId = "alternateAdId";
    public String attachAdKey = "attachAdKey";
    public String backupAdId = "backupAdId";
    public String bannerAdConfig = "bannerAdConfig";
    public String bannerAdId = "bannerAdId";
    public String bannerAdUnit = "bannerAdUnit";
    public String bannerAdUnitId = "bannerAdUnitId";
    public String close = "close";
    public String confirmSlotId = "confirmSlotId";
    public String defaultPlacementId = "defaultPlacementId";
    public String defaultUnitId = "defaultUnitId";
    public String delayedSourceId = "delayedSourceId";
    public String dialogBannerAdPosition = "dialogBannerAdPosition";
    public String dialogNativeAdPosition = "dialogNativeAdPosition";
    public String exitAdPos = "exitAdPos";
    public String fragmentAdKey = "fragmentAdKey";
    public String fullScreenSlotId = "fullScreenSlotId";
    public String interstitialSlotId = "interstitialSlotId";
    public String lowBatteryFastPosition = "lowBatteryFastPosition";
    public String nativeAdConfig = "nativeAdConfig";
    public String nativeAdId = "nativeAdId";
    public String nativeAdUnit = "nativeAdUnit";
    public String nativeAdUnitId = "nativeAdUnitId";
    public String placement = "placement";
    public String primaryAdId = "primaryAdId";
    public String primaryTag = "primaryTag";
    public String rewardAdId = "rewardAdId";
    public String secondaryTag = "secondaryTag";
    public String sharedAdKey = "sharedAdKey";
    public String storageGrowthAdPosition = "storageGrowthAdPosition";
    public String unlockAdPos = "unlockAdPos";
    public String slotId = "slotId";
    public String nativeSlotId = "nativeSlotId";
    public String backPageUnitId = "backPageUnitId";
    public String fallbackUnitId = "fallbackUnitId";
    /**
     * The lists are created once and filled in place; nothing here replaces them.
     */
    public List<String> primaryUnitIds = new ArrayList<>();
    public List<String> secondaryUnitIds = new ArrayList<>();
}
