/*
 * A LinkedHashMap of String keys to String values whose helpers read entries chosen by decoded key
 * constants and, for several entries, parse the stored text as JSON to pull out one field. Every
 * put goes through putWithMirror, which for one key also stores a JSON copy with an added field
 * under a second key. resolvePrimary, getSecondaryValue and getCachedValue remember their first
 * usable result in fields that no write clears. The mode field and the backing entries should
 * therefore be in place before those methods are first called.
 */
package app.ui;

import android.text.TextUtils;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigMap extends LinkedHashMap implements Map {
    /**
     * Chooses which key resolvePrimary and lookupByType read. It is compared against decoded
     * constants on each call, but resolvePrimary stops looking at it once its result is cached.
     */
    public String mode;
    /**
     * Cache for getCachedValue; null or empty counts as not yet computed.
     */
    private String cachedValue;
    /**
     * Cache for resolvePrimary; null means not computed, so a null lookup result is retried on the
     * next call.
     */
    private String cachedPrimary = null;
    /**
     * Cache for getSecondaryValue; any non-null value, including "", is reused.
     */
    private String cachedSecondary = null;

    /**
     * Tests mode against a chain of decoded constants and reads the entry for the first match, so
     * an earlier branch hides any later one with equal text. When no branch matches, it returns
     * the current cache, which is null here.
     */
    private String resolvePrimary() {
        if (cachedPrimary != null) {
            return cachedPrimary;
        }

        String type = mode;
        String key;

        if (StringDecoder.decode("").equals(type)) {
            key = StringDecoder.decode("");
            cachedPrimary = (String) get(key);
            return cachedPrimary;
        }
        if (StringDecoder.decode("").equals(type)) {
            key = StringDecoder.decode("CAUEAA==");
            cachedPrimary = (String) get(key);
            return cachedPrimary;
        }
        if (StringDecoder.decode("").equals(type)) {
            key = StringDecoder.decode("");
            cachedPrimary = (String) get(key);
            return cachedPrimary;
        }
        if (StringDecoder.decode("").equals(type)) {
            key = StringDecoder.decode("");
            cachedPrimary = (String) get(key);
            return cachedPrimary;
        }
        if (StringDecoder.decode("").equals(type)) {
            cachedPrimary = (String) get(StringDecoder.decode(""));
            // TextUtils.isEmpty treats a missing entry (null) and an empty string alike, so either
            // case falls back to the second key.
            if (TextUtils.isEmpty(cachedPrimary)) {
                key = StringDecoder.decode("CAUEAA==");
                cachedPrimary = (String) get(key);
            }
            return cachedPrimary;
        }
        if (StringDecoder.decode("").equals(type)) {
            key = StringDecoder.decode("");
            cachedPrimary = (String) get(key);
            return cachedPrimary;
        }
        // Unknown mode: nothing is cached
        return cachedPrimary;
    }

    /**
     * Returns null without caching when the key is absent, the stored text is empty, or the text
     * is not a JSON object. optString yields "" for a missing field, and that "" is non-null, so
     * it is cached and returned on every later call.
     */
    public String getSecondaryValue() {
        if (cachedSecondary != null) {
            return cachedSecondary;
        }

        if (!containsKey(StringDecoder.decode(""))) {
            return null;
        }

        String secondaryKey = StringDecoder.decode("");
        String secondaryValue = (String) get(secondaryKey);

        if (TextUtils.isEmpty(secondaryValue)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(secondaryValue);
            cachedSecondary = json.optString(StringDecoder.decode(""));
            return cachedSecondary;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public Object put(Object key, Object value) {
        // The casts require String keys and values; anything else throws ClassCastException. The
        // return value is the previous value for the key.
        return putWithMirror((String) key, (String) value);
    }

    /**
     * These Map methods only forward to LinkedHashMap's own versions and add no behaviour.
     */
    @Override
    public Object compute(Object key, BiFunction function) {
        return super.compute(key, function);
    }

    @Override
    public Object computeIfAbsent(Object key, Function function) {
        return super.computeIfAbsent(key, function);
    }

    @Override
    public Object computeIfPresent(Object key, BiFunction function) {
        return super.computeIfPresent(key, function);
    }

    @Override
    public void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public Object getOrDefault(Object key, Object defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    @Override
    public Object merge(Object key, Object value, BiFunction function) {
        return super.merge(key, value, function);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        return super.putIfAbsent(key, value);
    }

    @Override
    public boolean remove(Object key, Object value) {
        return super.remove(key, value);
    }

    @Override
    public Object replace(Object key, Object value) {
        return super.replace(key, value);
    }

    @Override
    public boolean replace(Object key, Object oldValue, Object newValue) {
        return super.replace(key, oldValue, newValue);
    }

    @Override
    public void replaceAll(BiFunction function) {
        super.replaceAll(function);
    }

    /**
     * The cache test uses isEmpty rather than a null check. An empty field result is therefore not
     * reused, and the JSON is parsed again on each call.
     */
    public String getCachedValue() {
        if (!TextUtils.isEmpty(cachedValue)) {
            return cachedValue;
        }

        if (!containsKey(StringDecoder.decode(""))) {
            return null;
        }

        String key = StringDecoder.decode("");
        String cached = (String) get(key);

        if (TextUtils.isEmpty(cached)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(cached);
            cachedValue = json.optString(StringDecoder.decode(""));
            return cachedValue;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null or empty queryType falls back to resolvePrimary. Otherwise mode picks one of two
     * groups and queryType picks a key inside it; no match at either level gives null. Nothing
     * here is cached.
     */
    public String lookupByType(String queryType) {
        if (TextUtils.isEmpty(queryType)) {
            return resolvePrimary();
        }

        String currentMode = mode;
        String key = null;

        if (StringDecoder.decode("").equals(currentMode)) {
            if (StringDecoder.decode("").equals(queryType)) {
                key = StringDecoder.decode("");
            } else if (StringDecoder.decode("").equals(queryType)) {
                key = StringDecoder.decode("");
            } else if (StringDecoder.decode("").equals(queryType)) {
                key = StringDecoder.decode("");
            }
        } else if (StringDecoder.decode("").equals(currentMode)) {
            if (StringDecoder.decode("").equals(queryType)) {
                key = StringDecoder.decode("");
            } else if (StringDecoder.decode("").equals(queryType)) {
                key = StringDecoder.decode("");
            } else if (StringDecoder.decode("").equals(queryType)) {
                key = StringDecoder.decode("");
            }
        }

        if (key != null) {
            return (String) get(key);
        }

        return null;
    }

    /**
     * getString throws for a missing field, and any exception, including invalid JSON, makes this
     * return null.
     */
    public String extractString(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            String key = StringDecoder.decode("");
            return json.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads one entry as JSON and returns one of its fields; a missing field gives "" from
     * optString, not null.
     */
    public String getNestedValue() {
        try {
            String key = StringDecoder.decode("");
            String value = (String) get(key);

            if (TextUtils.isEmpty(value)) {
                return null;
            }

            JSONObject json = new JSONObject(value);
            key = StringDecoder.decode("");
            String nestedValue = json.optString(key);

            return nestedValue;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Returns the detail field only when the type field equals one decoded constant. A missing
     * type field throws inside the try and so yields null.
     */
    public String extractDetail(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(input);

            String typeKey = StringDecoder.decode("");
            String type = json.getString(typeKey);

            if (!TextUtils.isEmpty(type)) {
                String targetType = StringDecoder.decode("");
                if (type.equals(targetType)) {
                    String detailKey = StringDecoder.decode("");
                    return json.getString(detailKey);
                }
            }

            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Stores the pair first, so the original entry is written even when mirroring fails. Only one
     * key triggers the mirror. An invalid JSON value leaves the mirror entry unwritten and keeps
     * any earlier copy. The return value is the previous value of the original key.
     */
    public String putWithMirror(String key, String value) {
        String oldValue = (String) super.put(key, value);

        if (!StringDecoder.decode("").equals(key)) {
            return oldValue;
        }

        try {
            JSONObject json = new JSONObject(value);
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            String mirrorKey = StringDecoder.decode("");
            // super.put bypasses the overridden put, so writing the mirror does not re-enter this
            // method.
            super.put(mirrorKey, json.toString());
        } catch (JSONException e) {
            // Ignore JSON errors
        }

        return oldValue;
    }
}
