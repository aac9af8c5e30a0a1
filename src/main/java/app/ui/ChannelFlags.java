/*
 * Holds one global mutable switch that starts false until some code flips it.
 */
package app.ui;

/** Channel switch read by the risk config loader. */
public class ChannelFlags {
    public static boolean alternate = false;
}
