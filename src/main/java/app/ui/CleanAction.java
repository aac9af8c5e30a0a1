/*
 * Four fixed constants, one per lock-screen clean action, compared by identity.
 */
package app.ui;

/** The one-tap clean actions the lock screen offers. */
public enum CleanAction {
    MEM_BOOST,
    CPU_COOL,
    BATTERY_SAVER,
    TRASH_CLEAN
}
