/*
 * Process-wide registry of AdSdk.KeyChecker tasks keyed by their token. It is a static
 * insertion-ordered map. Every method holds both the class lock and the map's own monitor, and
 * treats an empty or null token as a miss.
 */
package app.ui;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * task cache keyed by token
 */
public class TaskCache {

    private static Map<String, AdSdk.KeyChecker> cache = new LinkedHashMap<String, AdSdk.KeyChecker>();

    public synchronized static boolean remove(String token) {
        if (TextUtils.isEmpty(token)) {
            return false;
        }

        synchronized (cache) {
            if (cache.containsKey(token)) {
                cache.remove(token);
                return true;
            }
        }

        return false;
    }

    public synchronized static boolean put(String token, AdSdk.KeyChecker task) {
        if (TextUtils.isEmpty(token) || task == null) {
            return false;
        }

        synchronized (cache) {
            // A task is stored only under its own token and only if that token is not already
            // present, so the first registration wins and later ones get false.
            if (cache.containsKey(task.getToken()) || !token.equals(task.getToken())) {
                return false;
            }
            cache.put(token, task);
            return true;
        }
    }

    public synchronized static AdSdk.KeyChecker get(String token) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        synchronized (cache) {
            // The containsKey check lets a missing token and an empty one both return null.
            if (cache.containsKey(token)) {
                return cache.get(token);
            }
        }

        return null;
    }

}
