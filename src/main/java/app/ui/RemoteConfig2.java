/*
 * Parses a JSON configuration into lookup tables. parse returns null for empty text, invalid JSON,
 * a wrong identifier field or a non-positive version. Otherwise it records source and version in
 * metaMap and reads four arrays into paired maps and sets. An element flagged 1 puts its key in
 * the set, and any other element keeps its full JSON text in the map under that key. In the pair
 * array, the translators field serves as the key, and an empty children field also sends the
 * element to the set.
 */
package app.ui;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig2 {

    /**
     * Used both to read the root object and as keys in metaMap.
     */
    public static final String versionKey = StringDecoder.decode("");
    public static final String sourceKey = StringDecoder.decode("");

    /**
     * Holds the source string and the version as text; LinkedHashMap keeps the order in which
     * entries were added.
     */
    public Map<String, String> metaMap = new LinkedHashMap<>();
    public Map<String, String> primaryMap = new LinkedHashMap<>();
    public Map<String, String> secondaryMap = new LinkedHashMap<>();
    public Map<String, String> tertiaryMap = new LinkedHashMap<>();
    public Map<String, String> pairMap = new LinkedHashMap<>();

    /**
     * Hold the keys of flagged elements; a HashSet keeps no order and collapses duplicates.
     */
    public Set<String> primarySet = new HashSet<>();
    public Set<String> secondarySet = new HashSet<>();
    public Set<String> tertiarySet = new HashSet<>();
    public Set<String> pairSet = new HashSet<>();

    public static RemoteConfig2 parse(String json) {

        // A null or empty input returns null, and the error is logged only when
        // AppConfig2.isChannelMatched is set.
        if (TextUtils.isEmpty(json)) {
            if (AppConfig2.isChannelMatched) {
                AppLog2.logError(StringDecoder.decode(""));
            }
            return null;
        }

        JSONObject rootObject;
        try {
            rootObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        RemoteConfig2 config = new RemoteConfig2();

        String appIdKey = rootObject.optString(StringDecoder.decode(""));
        // Any value other than the expected identifier rejects the whole config.
        if (!StringDecoder.decode("").equals(appIdKey)) {
            return null;
        }

        // A missing or non-numeric version reads as 0 and is rejected along with negatives.
        // Example: a version of 12 is stored in metaMap as "12".
        long version = rootObject.optLong(versionKey, 0);

        if (version <= 0) {
            return null;
        }

        // optString yields an empty string when source is absent, and that empty string is stored.
        config.metaMap.put(sourceKey, rootObject.optString(sourceKey));
        config.metaMap.put(versionKey, String.valueOf(version));

        // A missing array is skipped, leaving its map and set empty.
        parseEntries(config.primaryMap, config.primarySet, rootObject.optJSONArray(StringDecoder.decode("")));
        parseEntries(config.secondaryMap, config.secondarySet, rootObject.optJSONArray(StringDecoder.decode("")));
        parseEntries(config.tertiaryMap, config.tertiarySet, rootObject.optJSONArray(StringDecoder.decode("")));
        parsePairs(config.pairMap, config.pairSet, rootObject.optJSONArray(StringDecoder.decode("")));
        return config;
    }

    private static void parsePairs(Map<String, String> pairMap, Set<String> pairSet, JSONArray pairArray) {
        if (pairArray == null) {
            return;
        }

        int length = pairArray.length();

        for (int i = 0; i < length; i++) {
            // Elements that are not objects are skipped.
            JSONObject object = pairArray.optJSONObject(i);

            if (object == null) {
                continue;
            }

            String key = object.optString(StringDecoder.decode(""));
            String translators = object.optString(StringDecoder.decode(""));
            String children = object.optString(StringDecoder.decode(""));

            // Both key and translators are required; key serves only in this check.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(translators)) {
                continue;
            }

            // Example: with the flag missing (optInt gives 0) and children non-empty, the element
            // goes to pairMap. With the flag set to 1, or with children empty, only translators
            // goes to pairSet.
            if (object.optInt(StringDecoder.decode("")) == 1 || TextUtils.isEmpty(children)) {
                pairSet.add(translators);
            } else {
                // Stores the element's full JSON text under translators; a later element with the
                // same translators replaces it.
                pairMap.put(translators, pairArray.optString(i));
            }
        }
    }

    private static void parseEntries(Map<String, String> resultMap, Set<String> resultSet, JSONArray entryArray) {
        if (entryArray == null) {
            return;
        }

        if (AppConfig2.isChannelMatched) {
            // Logs the whole raw array before parsing, only when the channel matches.
            AppLog2.logDebug(StringDecoder.decode("") + entryArray.toString());
        }

        int length = entryArray.length();

        for (int i = 0; i < length; i++) {
            JSONObject object = entryArray.optJSONObject(i);

            if (object == null) {
                continue;
            }

            String key = object.optString(StringDecoder.decode(""));

            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // Example: key "a" with the flag set to 1 adds "a" to resultSet. With the flag
            // missing, "a" maps to the element's JSON text, and a later duplicate key overwrites
            // it.
            if (object.optInt(StringDecoder.decode("")) == 1) {
                resultSet.add(key);
            } else {
                resultMap.put(key, entryArray.optString(i));
            }
        }
    }

    /**
     * metaMap is not checked, so a config that has a version but no entries still counts as empty.
     */
    public boolean isEmpty() {
        return primaryMap.isEmpty()
                && primarySet.isEmpty()
                && secondaryMap.isEmpty()
                && secondarySet.isEmpty()
                && tertiaryMap.isEmpty()
                && tertiarySet.isEmpty()
                && pairMap.isEmpty()
                && pairSet.isEmpty();
    }

}
