/*
 * Holds CacheEntry objects keyed by string in a public, unsynchronized map.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

public class KeyedCache {
    public final Map<String, CacheEntry> entries = new HashMap<>();
}
