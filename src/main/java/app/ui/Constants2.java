/*
 * Four shared string constants, for a preference name, a key, a suffix and a separator, each
 * produced by StringDecoder when the class loads.
 */
package app.ui;

public class Constants2 {

    public static final String PREF_NAME = StringDecoder.decode("");

    public static final String PREF_KEY = StringDecoder.decode("");

    public static final String KEY_SUFFIX = StringDecoder.decode("");
    public static final String SEPARATOR = StringDecoder.decode("");
}
