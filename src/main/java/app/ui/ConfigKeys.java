/*
 * One global flag, off unless some code turns it on.
 */
package app.ui;

/** Log switch of the JSON cache. */
public class ConfigKeys {
    public static boolean enabled = false;
}
