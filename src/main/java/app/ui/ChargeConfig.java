/*
 * Plain mutable holder of two public fields, set and read directly.
 */
package app.ui;

/** What the charge lock screen shows: its mode and whether protection is on. */
public class ChargeConfig {
    public int mode;
    public boolean protectEnabled;
}
