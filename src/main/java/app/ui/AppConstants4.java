/*
 * Build-wide constants: a fixed debug flag, version code one, a null default value, and three
 * strings produced by StringDecoder.
 */
package app.ui;

public final class AppConstants4 {

    public static final boolean DEBUG_MODE = false;

    public static final int VERSION_CODE = 1;
    public static final String DEFAULT_VALUE = null;
    public static final String FLAVOR = StringDecoder.decode("");
    public static final String SETTINGS_NAME = StringDecoder.decode("");
    public static final String SETTINGS_KEY = StringDecoder.decode("");
}
