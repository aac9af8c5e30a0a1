/*
 * A single static flag that can be changed at run time, false unless code sets it.
 */
package app.ui;

/** Log switch of the encrypted stores. */
public class Flags {
    public static boolean debugEnabled = false;
}
