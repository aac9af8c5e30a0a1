package app.ui;

public final class Constants {
    public static final String TAG_PRIMARY = StringDecoder.decode("");
    public static final String TAG_SECONDARY = StringDecoder.decode("");
    public static final String TAG_EXTRA = StringDecoder.decode("");
    public static final String DEFAULT_TAG = null;
    public static final boolean DEBUG = false;
    public static final int VERSION = 0x01;
}
