package app.ui;

@Deprecated
public class LegacyConfig {

    public static final String DEFAULT_TAG = StringDecoder.decode("");

    public static String getTag() {
        return DEFAULT_TAG;
    }
}
