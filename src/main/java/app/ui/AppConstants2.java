package app.ui;

public class AppConstants2 {
    public static final boolean DEBUG_MODE = false;
    public static final boolean FLAG_H;
    public static final boolean FLAG_J;
    private static final boolean FLAG_G = false;
    private static final boolean FLAG_I = false;

    public static final int BUFFER_SIZE = 4096;
    public static final int LARGE_BUFFER_SIZE = 32768;
    public static final int READ_BUFFER_SIZE = 4096;

    public static final int TIMEOUT_SECONDS = 30;
    public static final int SECONDS_PER_DAY = 86400;
    public static final int MILLIS_PER_SECOND = 1000;
    public static final long TIMEOUT_MS = 1500L;
    public static final int RETRY_COUNT = 5;
    public static final int MAX_RETRIES = 5;
    public static final int MAX_ATTEMPTS = 30;

    public static final String STRING_1 = StringDecoder.decode("");
    public static final String STRING_2 = StringDecoder.decode("");
    public static final String STRING_3 = StringDecoder.decode("");
    public static final String STRING_4 = StringDecoder.decode("");
    public static final String STRING_5 = StringDecoder.decode("");
    public static final String STRING_6 = StringDecoder.decode("");
    public static final String STRING_7 = StringDecoder.decode("");
    public static final String STRING_8 = StringDecoder.decode("");
    public static final String STRING_9 = StringDecoder.decode("");
    public static final String STRING_10 = StringDecoder.decode("");
    public static final String STRING_11 = StringDecoder.decode("");
    public static final String STRING_12 = StringDecoder.decode("");
    public static final String STRING_13 = StringDecoder.decode("");
    public static final String STRING_14 = StringDecoder.decode("");
    public static final String STRING_15 = StringDecoder.decode("");
    public static final String STRING_16 = StringDecoder.decode("");
    public static final String STRING_17 = StringDecoder.decode("");
    public static final String STRING_18 = StringDecoder.decode("");
    public static final String STRING_19 = StringDecoder.decode("");
    public static final String STRING_20 = StringDecoder.decode("");
    public static final String STRING_21 = StringDecoder.decode("");

    static {
        FLAG_H = false;
        FLAG_J = false;
    }
}
