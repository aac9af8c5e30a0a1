/*
 * Keeps one process-wide map of AdSdk.PairCallback objects keyed by non-empty strings, shared by
 * every caller through static methods. Each read and write locks on that same map, so put, get and
 * remove can be called from different threads; put never replaces an existing key, so the first
 * registration stays until remove clears it.
 */
package app.ui;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class CallbackCache {
    /**
     * Insertion order is kept by LinkedHashMap; nothing here expires entries, so a callback stays
     * until remove is called for its key.
     */
    private static Map<String, AdSdk.PairCallback> entries = new LinkedHashMap<>();

    public static boolean remove(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        synchronized (entries) {
            Map<String, AdSdk.PairCallback> map = entries;
            if (map.containsKey(str)) {
                map.remove(str);
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for an empty key, a null callback or a key already present, and true only when
     * the callback was stored.
     */
    public static boolean put(String str, AdSdk.PairCallback pairCallback) {
        if (!TextUtils.isEmpty(str) && pairCallback != null) {
            synchronized (entries) {
                Map<String, AdSdk.PairCallback> map = entries;
                if (map.containsKey(str)) {
                    return false;
                }
                try {
                    map.put(str, pairCallback);
                    return true;
                } catch (NullPointerException unused) {
                    return false;
                }
            }
        }
        return false;
    }

    public static AdSdk.PairCallback get(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        synchronized (entries) {
            Map<String, AdSdk.PairCallback> map = entries;
            if (map.containsKey(str)) {
                return map.get(str);
            }
            return null;
        }
    }
}
