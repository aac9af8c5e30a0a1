/*
 * Minimal contract for identifying an installed app by package name.
 */
package app.ui;

/** Key to an installed app. */
public interface AppInfoKey {

    String getPackageName();

    /** True when the app is installed and enabled. */
    boolean isActive();
}
