/*
 * Reads the switch from the shared AdPrefetcher instance on every call, so nothing is cached here.
 */
package app.ui;

/** The app's feature switch (kept by AdPrefetcher, on unless turned off). */
public final class FeatureSwitch {
    private FeatureSwitch() {
    }

    public static boolean isOpen() {
        return AdPrefetcher.getInstance().isFeatureEnabled();
    }
}
