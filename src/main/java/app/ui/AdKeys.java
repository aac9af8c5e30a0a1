/*
 * Holds three shared string constants, each decoded once at class load.
 */
package app.ui;

public class AdKeys {
    public static final String keyFirst = StringDecoder.decode("");

    public static final String keySecond = StringDecoder.decode("");

    public static final String keyThird = StringDecoder.decode("");
}
