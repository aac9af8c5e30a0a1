/*
 * Plain mutable static switches, all false by default.
 */
package app.ui;

/** Log switches of the download and report clients. */
public class BuildFlags {
    public static boolean DEBUG = false;
    public static boolean isDebug = false;
    public static boolean isVerbose = false;
}
