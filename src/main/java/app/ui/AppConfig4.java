/*
 * Build-wide constants: three keys produced by StringDecoder at class initialisation, a null
 * placeholder, and fixed debug, level and production settings.
 */
package app.ui;

public final class AppConfig4 {
    public static final String PRIMARY_KEY = StringDecoder.decode("");
    public static final String SECONDARY_KEY = StringDecoder.decode("");
    public static final String NO_VALUE = null;
    public static final boolean IS_DEBUG = false;
    public static final int BUILD_LEVEL = 1;
    public static final boolean IS_PRODUCTION = true;
    public static final String TERTIARY_KEY = StringDecoder.decode("");
}
