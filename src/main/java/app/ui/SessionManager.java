/*
 * Process-wide map from string keys to lists, with every access synchronized on the singleton;
 * endSession empties it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Lists kept for the running session (e.g. a feed's loaded items), dropped when the session ends. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    /**
     * Lists are stored and returned by reference, and only map access is synchronized, not changes
     * to the lists themselves.
     */
    private final Map<String, List> cache = new HashMap<String, List>();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, List list) {
        cache.put(key, list);
    }

    public synchronized List get(String key) {
        List list = cache.get(key);
        // A missing key gives a new empty list that is not stored, so adding to it leaves the
        // cache unchanged.
        return list == null ? new ArrayList() : list;
    }

    public synchronized void remove(String key) {
        cache.remove(key);
    }

    public synchronized void endSession() {
        cache.clear();
    }
}
