/*
 * Checks a ChannelConfig mode number against the known range.
 */
package app.ui;

/** Which ChannelConfig modes exist: 0 assets, 1 manifest meta-data, 2 default, 3 given channel, 4 fallback. */
public class ModeValidator {

    public static final ModeValidator validator = new ModeValidator();

    /**
     * Accepts 0 to 4 inclusive, so -1 and 5 are both rejected.
     */
    public boolean isValidMode(int mode) {
        return mode >= 0 && mode <= 4;
    }
}
