/*
 * Keeps one process-wide flag in a volatile static, so a write on one thread is seen by readers on
 * others.
 */
package app.ui;

/**
 * Process-wide ad switch set once the splash has handed over to the main screen; until then the
 * SDK check of an overridden install keeps the ad SDK blocked (AdNetworkCheck).
 */
public class AdPolicy {
    /**
     * Starts false, so isDailyTipEnabled answers false until setFastScanEnabled(true) runs.
     */
    private static volatile boolean fastScanEnabled;

    public static void setFastScanEnabled(boolean enabled) {
        fastScanEnabled = enabled;
    }

    public static boolean isDailyTipEnabled() {
        return fastScanEnabled;
    }
}
