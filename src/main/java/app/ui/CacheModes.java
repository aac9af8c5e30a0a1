/*
 * Maps a mode string onto the static logging flags in SystemUtils. Either of the first two modes
 * turns verbose and file-error logging on, and the auto mode turns both off. Any other string
 * throws IllegalArgumentException, and logWarnings then mirrors logVerbose.
 */
package app.ui;

public class CacheModes {
    private final static String MODE_ON = StringDecoder.decode("");
    private final static String MODE_OFF = StringDecoder.decode("");
    private final static String MODE_AUTO = StringDecoder.decode("");

    public static void setMode(String mode) {
        if (MODE_ON.equals(mode) || MODE_OFF.equals(mode)) {
            SystemUtils.logVerbose = true;
            SystemUtils.logFileErrors = true;
        } else if (MODE_AUTO.equals(mode)) {
            SystemUtils.logVerbose = false;
            SystemUtils.logFileErrors = false;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        SystemUtils.logWarnings = SystemUtils.logVerbose;
    }
}
