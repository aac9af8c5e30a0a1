/*
 * Static setters push configuration into shared static fields of LogFlags and switch NetworkTask
 * on or off. applyConfig copies four values from a ConfigSource into the shared
 * LogFlags.extraParams map under fixed keys. setMode sets three LogFlags booleans together and
 * derives isOffline from them. All keys, mode names and messages come from StringDecoder.
 */
package app.ui;

import android.content.Context;

import java.util.HashMap;

public class AppConfig3 {
    public static final String KEY_TOKEN = StringDecoder.decode("");
    public static final String KEY_CHANNEL = StringDecoder.decode("");
    public static final String KEY_REGION = StringDecoder.decode("");
    public static final String KEY_VERSION = StringDecoder.decode("");
    public static final String KEY_SECRET = StringDecoder.decode("");
    public static final String KEY_APP_ID = StringDecoder.decode("");
    public static final String KEY_LOCALE = StringDecoder.decode("");

    private static final String MODE_FULL = StringDecoder.decode("");
    private static final String MODE_PARTIAL = StringDecoder.decode("");
    private static final String MODE_OFF = StringDecoder.decode("");

    /**
     * Read and written only through isEnabled and setEnabled; it starts true.
     */
    private static boolean enabled = true;

    public interface ConfigSource {
        public String getToken();

        public String getSecret();

        public String getAppIdValue();

        public String getChannelValue();
    }

    public static void configure(Context context, boolean b) {
        NetworkTask.getInstance(context).setEnabled(b);
    }

    /**
     * Checks and copies one value at a time, so a null value throws only after the earlier values
     * are already in the shared map. As written, the app id goes under KEY_VERSION, the secret
     * under KEY_SECRET, the token under KEY_APP_ID and the channel under KEY_LOCALE.
     */
    public static void applyConfig(ConfigSource configSource) {
        if (configSource == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (configSource.getAppIdValue() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        HashMap<String, String> params = LogFlags.extraParams;
        params.put(KEY_VERSION, configSource.getAppIdValue());
        if (configSource.getSecret() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        params.put(KEY_SECRET, configSource.getSecret());
        if (configSource.getToken() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        params.put(KEY_APP_ID, configSource.getToken());
        if (configSource.getChannelValue() == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        params.put(KEY_LOCALE, configSource.getChannelValue());
    }

    public static void setAppId(String str) {
        LogFlags.currentSession = str;
    }

    public static void setDebug(boolean debugMode) {
        LogFlags.isEnabled = debugMode;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * MODE_FULL and MODE_PARTIAL set the same flags. Any other string, null included, throws
     * before isOffline is touched. isOffline then copies isSilent, so it ends true for the first
     * two modes and false for MODE_OFF.
     */
    public static void setMode(String mode) {
        if (MODE_FULL.equals(mode) || MODE_PARTIAL.equals(mode)) {
            LogFlags.isReady = true;
            LogFlags.isSilent = true;
            LogFlags.isDebug = true;
        } else if (MODE_OFF.equals(mode)) {
            LogFlags.isReady = false;
            LogFlags.isSilent = false;
            LogFlags.isDebug = false;
        } else {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        LogFlags.isOffline = LogFlags.isSilent;
    }

    public static void setEnabled(boolean enabled) {
        AppConfig3.enabled = enabled;
    }
}
