/*
 * Static switches and a channel name shared across the process; they start false and blank, and
 * other code sets and reads them directly.
 */
package app.ui;

/** Channel switches set when the ad SDK starts (AdSdk): a debug channel turns on logs and short intervals. */
public class AppConfig2 {
    public static boolean isMatchedChannel = false;
    public static boolean isChannelMatched = false;
    public static boolean isFeatureEnabled = false;
    public static boolean debugMode = false;
    public static String channelName = "";
}
