/*
 * Defines the placement list that risk rules are keyed by, plus a singleton whose six slot ids are
 * decoded once when the class loads. Two static maps send slot ids and scene ad types to
 * placements. initSlots() rebuilds both maps from the singleton's fields, which are already set
 * because class init runs before the method body. Calling it again gives the same maps, not
 * duplicates.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad placements (each one has its risk rule in {@link RiskPolicy}) and the slot ids of the
 * screens: which placement rules a slot id (slotRules, read by FLAdLoader) and which placement an ad
 * type of the lock-screen module asks for (AdSlotMap). Slot ids are hidden strings; where they are
 * equal the later entry wins.
 */
public class AdConfig3 {

    /** Placements in the order of the remote config's scene array (RiskConfigLoader reads them by position). */
    public enum AdPlacement {
        /**
         * A placement's position is its index in the remote scene array. Adding a value anywhere
         * but at the end shifts every later placement onto another scene's entry.
         */
        NO_RISK, LOW_RISK, MEDIUM_RISK, HIGH_RISK, FIVE_RISK, SIX_RISK, SEVEN_RISK, EIGHT_RISK, VIDEO_RISK,
        LOCK_SAVER_RISK, SPLAH_RISK, OUTER_INTERSTITIAL_RISK, RECHARGE_SCREEN_SAVER,
        PACKAGE_ADD_FULL_SCREEN_RISK, PACKAGE_DEL_FULL_SCREEN_RISK, WIFI_FULL_SCREEN_RISK,
        LOW_BATTERY_FULL_SCREEN_RISK, AB_FULL_SCREEN_RISK, UNLOCK_FULL_SCREEN_RISK, AB_NATIVE,
        PACK_ADD_NATIVE, PACK_DEL_NATIVE, WIFI_NATIVE, LOW_BATTERY, LOW_BATTERY_FAST, APP_EXIT,
        UNLOCK_BOOT_APP, MEMORY_TOO_MUCH, STORAGE_GROWTH_FAST, CONNECT_MOBILE_NETWORK, IMAGE_RECOVERY,
        LOCK_APP, WIFI_RESULT_LEVEL, HIGHPRICE_UNLOCK_CLEAN, EMPTY_SCENE, PAGE_RETRY_START_RISK,
        EXIT_APP_DIALOG, MINI_RENDERED_LEVEL, HOME_INTERSTITIAL_LEVEL, RECHARGE_PROTECT,
        SZLM_SDK_CONTROLL, INSTALL_APP, AD_TOUCH_LEVEL, TRANS_ICON_LEVEL, IBU_IMMEDIATE_SHOW_AD,
        HOME_BACK, RISK_CONTROL_LEVEL, CONCEAL_RISK, GAH_START_DIR, DEVICE_MANAGER
    }

    /** Ad type of the lock-screen / scene module -> its placement. */
    public static final Map<String, AdPlacement> AdSlotMap = new HashMap<>();
    /** Slot id -> the placement whose rule decides whether the slot may load. */
    public static final Map<String, AdPlacement> slotRules = new HashMap<>();

    /**
     * Built during class init after the two maps, so initSlots can read its slot-id fields.
     */
    private static final AdConfig3 INSTANCE = new AdConfig3();

    /**
     * Each id is decoded once when INSTANCE is built; the fields are final, so every caller sees
     * the same ids.
     */
    private final String adKey = StringDecoder.decode("");
    private final String placementId = StringDecoder.decode("");
    private final String adId = StringDecoder.decode("");
    private final String adTag = StringDecoder.decode("");
    private final String primaryId = StringDecoder.decode("");
    private final String secondaryId = StringDecoder.decode("");

    public static AdConfig3 getInstance() {
        return INSTANCE;
    }

    /** The slot ids of the splash / home interstitial pair. */
    public static AdConfig3 getPlacements() {
        // Returns the same singleton as getInstance(); both names reach one object.
        return INSTANCE;
    }

    /** Fills the slot maps; run once at start before the rules are read. */
    public static synchronized void initSlots() {
        // Clearing first means a second run replaces entries instead of mixing old ones with new.
        AdSlotMap.clear();
        AdSlotMap.put(StringDecoder.decode(""), AdPlacement.MEDIUM_RISK);
        AdSlotMap.put(StringDecoder.decode(""), AdPlacement.RECHARGE_SCREEN_SAVER);
        AdSlotMap.put(StringDecoder.decode(""), AdPlacement.LOCK_SAVER_RISK);
        slotRules.clear();
        // Put order decides between equal ids: adKey is put last, so NO_RISK holds if its id
        // matches one of the others. adId and adTag get no rule here.
        slotRules.put(INSTANCE.secondaryId, AdPlacement.HOME_INTERSTITIAL_LEVEL);
        slotRules.put(INSTANCE.primaryId, AdPlacement.SPLAH_RISK);
        slotRules.put(INSTANCE.placementId, AdPlacement.WIFI_RESULT_LEVEL);
        slotRules.put(INSTANCE.adKey, AdPlacement.NO_RISK);
    }

    /** Slot id of the clean result page. */
    public String getAdKey() {
        return adKey;
    }

    /** Slot id of the speed test result. */
    public String getPlacementId() {
        return placementId;
    }

    /** Slot id of the network result page. */
    public String getAdId() {
        return adId;
    }

    /** Slot id of the news feed. */
    public String getAdTag() {
        return adTag;
    }

    /**
     * Slot id that slotRules maps to SPLAH_RISK.
     */
    public String getPrimaryId() {
        return primaryId;
    }

    public String getSecondaryId() {
        // Slot id that slotRules maps to HOME_INTERSTITIAL_LEVEL.
        return secondaryId;
    }
}
