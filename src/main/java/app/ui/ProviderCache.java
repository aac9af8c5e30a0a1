/*
 * Keeps one RecordDatabase per name for a single context. A database is created on the first
 * request for a name, stored in a HashMap, and that same instance is returned for every later
 * request with the name.
 */
package app.ui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ProviderCache {
    private final Context context;
    private final Map<String, RecordDatabase> cache;

    public ProviderCache(Context context) {
        this.context = context;
        this.cache = new HashMap<>();
    }

    /**
     * A repeated name returns the cached instance without constructing another.
     */
    public RecordDatabase getOrCreate(String name) {
        RecordDatabase db;
        if (cache.containsKey(name)) {
            db = cache.get(name);
        } else {
            db = new RecordDatabase(context, name);
            cache.put(name, db);
        }
        return db;
    }
}
