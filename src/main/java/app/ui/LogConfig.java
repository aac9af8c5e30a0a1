/*
 * Holds one shared log tag and a debug switch that is not final, so it can be changed at run time.
 */
package app.ui;

/** Log tag and switch of the scene flows and assist service. */
public class LogConfig {
    public static final String TAG = "Booster";
    public static boolean DEBUG = false;
}
