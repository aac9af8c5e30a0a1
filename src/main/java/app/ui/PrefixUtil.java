package app.ui;

public class PrefixUtil {
    public static final String PREFIX = StringDecoder.decode("");

    public static String stripPrefix() {
        return PREFIX.substring(StringDecoder.decode("").length());
    }
}
