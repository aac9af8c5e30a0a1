/*
 * Shared instance asked before ads; isRestricted reads BoostApplication.isAdAllowed on every call,
 * so it follows consent as soon as that changes.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

/**
 * Whether ads are restricted: they are until the user agreed to the privacy terms and the ad SDKs
 * were started (BoostApplication).
 */
public class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public boolean isRestricted() {
        return !BoostApplication.isAdAllowed();
    }
}
