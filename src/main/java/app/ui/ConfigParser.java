/*
 * Static Gson front: each parse method names its target class and shares one generic helper.
 */
package app.ui;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads the SDK's JSON configs into their classes; null for empty or bad text. */
public final class ConfigParser {
    /**
     * Gson instances are thread-safe, so one is shared.
     */
    private static final Gson gson = new Gson();

    private ConfigParser() {
    }

    private static <T> T parse(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Covers malformed syntax and type mismatches, since JsonSyntaxException is a
            // subclass; the text "null" gives null without an error.
            return null;
        }
    }

    public static RemoteConfig3 parseCounters(String json) {
        return parse(json, RemoteConfig3.class);
    }

    public static PackageRecord parseEntry(String json) {
        return parse(json, PackageRecord.class);
    }

    public static ConfigItem2 parseSimple(String json) {
        return parse(json, ConfigItem2.class);
    }
}
