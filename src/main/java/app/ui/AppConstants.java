/*
 * Central constants; the package-change action string is derived from OWN_PACKAGE, and jobAction
 * is the same string under a second name.
 */
package app.ui;

/** App-wide constants. */
public final class AppConstants {
    /** How TrashCleaner runs its scanners: 1 in two worker threads, else a thread each. */
    public static final int CLEAN_MODE = 1;
    public static final String OWN_PACKAGE = "com.app.booster";
    /** Action of the package-change work PackageChangeReceiver hands to CommonIntentService / CommonJobService. */
    public static final String ACTION_PACKAGE_CHANGE = OWN_PACKAGE + ".action.PACKAGE_CHANGE";
    public static final String jobAction = ACTION_PACKAGE_CHANGE;

    /**
     * Private so the class is never instantiated.
     */
    private AppConstants() {
    }
}
