/*
 * Static holder of the current config and one shared factory. init swaps in the new config and
 * resets the factory, so cached loaders are rebuilt from it.
 */
package com.milavia.ad.sdk;

/**
 * Entry of the mediation core: holds the config and the one factory that loads and shows ads.
 */
public final class FunAdSdk {
    /**
     * Starts as an empty config, so lookups before init find no slots.
     */
    private static FunAdConfig sConfig = new FunAdConfig();
    private static final FunAdFactory sFactory = new FunAdFactory();

    private FunAdSdk() {
    }

    public static void init(FunAdConfig config) {
        sConfig = config;
        // The reset comes after the swap, so loaders built on the next request read the new
        // config.
        sFactory.reset();
    }

    public static FunAdFactory getAdFactory() {
        return sFactory;
    }

    public static FunAdConfig getFunAdConfig() {
        return sConfig;
    }

    public static boolean isLogEnabled() {
        return sConfig.logEnabled;
    }
}
