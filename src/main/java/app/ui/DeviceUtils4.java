/*
 * Holds the shared "sdk_config" preference file and reads the JSON config stored under "config".
 * The file is opened on first use from the SdkBootstrap host's context.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The config SDK's preference file (opened by its first user) and the config it keeps there. */
public final class DeviceUtils4 {
    public static final String PREFS = "sdk_config";
    public static final String KEY_CONFIG = "config";
    /**
     * Public and shared: whoever sets it first decides the file instance, and loadStoredConfig
     * fills it only while it is null.
     */
    public static SharedPreferences prefs;

    private DeviceUtils4() {
    }

    /** The kept config, or null when none is kept or it can't be read. */
    public static JSONObject loadStoredConfig() {
        // With no host context nothing is read and null is returned; the next call tries to open
        // the file again.
        if (prefs == null) {
            Context context = SdkBootstrap.host.getContext();
            if (context == null) {
                return null;
            }
            prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        String json = prefs.getString(KEY_CONFIG, null);
        if (json == null) {
            return null;
        }
        try {
            // A stored string that is not valid JSON gives null, the same as no config at all.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
