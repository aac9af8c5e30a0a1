/*
 * Reports analytics events through one shared EventReporter. Each public track method rejects a
 * null or blank key, packs the key and its extra values into a JSON object, writes that JSON to
 * the debug log when AppConfig2.isChannelMatched is set, and passes its text to
 * reporter.reportValue along with one of the type constants and 0. The boolean result is the
 * reporter's answer, or false when the key is blank or building the JSON throws. trackBatch
 * instead turns a RemoteConfig2 into a JSON array of names, each flagged true or false.
 */
package app.ui;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker2 {
    /**
     * Decoded once at class load. Most of these constants are passed to reportValue as the event
     * type, while keyName serves as the JSON field name for the component name.
     */
    public static final String keyBatch = StringDecoder.decode("");
    public static final String keyPair = StringDecoder.decode("");
    public static final String keyFlags = StringDecoder.decode("");
    public static final String keySingle = StringDecoder.decode("");
    public static final String keyPairE = StringDecoder.decode("");
    public static final String keyPairF = StringDecoder.decode("");
    public static final String keyTriple = StringDecoder.decode("");
    public static final String keyPairH = StringDecoder.decode("");
    public static final String keyTripleI = StringDecoder.decode("");
    public static final String keyBoolean = StringDecoder.decode("");
    public static final String keyPairK = StringDecoder.decode("");
    public static final String keyPairL = StringDecoder.decode("");
    public static final String keyPairM = StringDecoder.decode("");
    public static final String keyPairN = StringDecoder.decode("");
    public static final String keyScope = StringDecoder.decode("");
    public static final String keyTag = StringDecoder.decode("");
    public static final String keyLabel = StringDecoder.decode("");
    public static final String keyName = StringDecoder.decode("");
    public static final String keyTarget = StringDecoder.decode("");
    /**
     * Obtained once at class initialization from AdSdk.getContext() and shared by every track
     * method.
     */
    private static EventReporter reporter = EventReporter.getInstance(AdSdk.getContext());

    /**
     * Sends key and componentName, the latter under keyName, with type keyPairH.
     */
    public static boolean trackWithName(String key, String componentName) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(keyName, componentName);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairH, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false for a null config, and also when buildBatchJson yields null or empty text,
     * which it does for an empty config or a JSON failure; otherwise reports under keyBatch.
     */
    public static boolean trackBatch(RemoteConfig2 cachedProtocols) {
        if (cachedProtocols == null) {
            return false;
        }
        String json = buildBatchJson(cachedProtocols);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        if (AppConfig2.isChannelMatched) {
            AppLog2.logDebug(StringDecoder.decode("") + json);
        }
        return reporter.reportValue(keyBatch, 0, json);
    }

    /**
     * Builds the same three fields as trackTriple (key, componentName under keyName, and
     * eventData) but reports them with type keyTripleI instead of keyTriple.
     */
    public static boolean trackTagged(String key, String componentName, String eventData) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(keyName, componentName);
            jSONObject.put(StringDecoder.decode(""), eventData);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyTripleI, 0, jSONObject.toString());
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return false;
        }
    }

    /**
     * Reports key and sourceValue as two fields with type keyPairM; JSONObject.put with a null
     * value removes the field, so a null sourceValue is simply left out.
     */
    public static boolean trackWithSource(String key, String sourceValue) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(StringDecoder.decode(""), sourceValue);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairM, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reports key and value as two fields under type keyPairE; a null value leaves its field out.
     */
    public static boolean trackValue(String key, String value) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(StringDecoder.decode(""), value);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairE, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Three fields, key, componentName under keyName, and eventData, reported with type keyTriple.
     */
    public static boolean trackTriple(String key, String componentName, String eventData) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(keyName, componentName);
            jSONObject.put(StringDecoder.decode(""), eventData);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyTriple, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Each flag appends one decoded piece chosen by its value, in argument order, and the joined
     * text becomes a single field; with no flags that field holds an empty string.
     */
    public static boolean trackFlags(String key, boolean... flags) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            StringBuilder stringBuilder = new StringBuilder();
            for (boolean z : flags) {
                stringBuilder.append(StringDecoder.decode(z ? "" : ""));
            }
            jSONObject.put(StringDecoder.decode(""), stringBuilder.toString());
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyFlags, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Carries only the key, under type keySingle.
     */
    public static boolean trackSingle(String key) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), key);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keySingle, 0, jSONObject.toString());
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return false;
        }
    }

    /**
     * Key plus componentName under its own field, with type keyPairN.
     */
    public static boolean trackWithTarget(String key, String componentName) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(StringDecoder.decode(""), componentName);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairN, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * isEnabled goes in as a JSON boolean rather than text, with type keyBoolean.
     */
    public static boolean trackFlag(String key, boolean isEnabled) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(StringDecoder.decode(""), isEnabled);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyBoolean, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Key and componentName as two fields, with type keyPairK.
     */
    public static boolean trackWithScope(String key, String componentName) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(StringDecoder.decode(""), componentName);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairK, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Key and componentName as two fields, with type keyPair.
     */
    public static boolean trackPair(String key, String componentName) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(StringDecoder.decode(""), componentName);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPair, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same shape as trackWithName, with componentName under keyName, but reported with type
     * keyPairF.
     */
    public static boolean trackWithId(String key, String componentName) {
        if (key == null || key.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), key);
            jSONObject.put(keyName, componentName);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairF, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only eventId is checked for blankness, so an empty label is still sent and a null label just
     * leaves its field out; the type is keyPairL.
     */
    public static boolean trackWithLabel(String eventId, String label) {
        if (eventId == null || eventId.trim().length() == 0) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), eventId);
            jSONObject.put(StringDecoder.decode(""), label);
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + jSONObject.toString());
            }
            return reporter.reportValue(keyPairL, 0, jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds one object holding a single array. Entries come first from the key sets of
     * primaryMap, secondaryMap, tertiaryMap and pairMap, each flagged true, then from primarySet,
     * secondarySet, tertiarySet and pairSet, each flagged false. For example, primaryMap keys {a}
     * and primarySet {b} give [{a,true},{b,false}] in that order. A name present in both a map and
     * a set appears twice. Returns null for an empty config or on a JSONException.
     */
    private static String buildBatchJson(RemoteConfig2 cachedProtocols) {
        if (cachedProtocols.isEmpty()) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            // Only map keys are emitted, each with a true flag; the map values are never read.
            for (String name : cachedProtocols.primaryMap.keySet()) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), true);
                jSONArray.put(jSONObject2);
            }
            for (String name : cachedProtocols.secondaryMap.keySet()) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), true);
                jSONArray.put(jSONObject2);
            }
            for (String name : cachedProtocols.tertiaryMap.keySet()) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), true);
                jSONArray.put(jSONObject2);
            }
            for (String name : cachedProtocols.pairMap.keySet()) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), true);
                jSONArray.put(jSONObject2);
            }
            // Set members are emitted with a false flag, after all map keys.
            for (String name : cachedProtocols.primarySet) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), false);
                jSONArray.put(jSONObject2);
            }
            for (String name : cachedProtocols.secondarySet) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), false);
                jSONArray.put(jSONObject2);
            }
            for (String name : cachedProtocols.tertiarySet) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), false);
                jSONArray.put(jSONObject2);
            }
            for (String name : cachedProtocols.pairSet) {
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(StringDecoder.decode(""), name);
                jSONObject2.put(StringDecoder.decode(""), false);
                jSONArray.put(jSONObject2);
            }
            // The whole array sits under one top-level field.
            jSONObject.put(StringDecoder.decode(""), jSONArray);
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
