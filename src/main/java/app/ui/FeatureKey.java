/*
 * Names the four clean actions, each taking its lower-case preference-key suffix from its constant
 * name, so MEM_BOOST gives mem_boost.
 */
package app.ui;

/** Features whose daily use count, level and last time are kept in AppPrefs (one per clean action). */
public enum FeatureKey {
    MEM_BOOST,
    CPU_COOL,
    BATTERY_SAVER,
    TRASH_CLEAN;

    /** Suffix of this feature's preference keys. */
    public final String key = name().toLowerCase(java.util.Locale.US);
}
