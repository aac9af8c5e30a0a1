/*
 * Size-bounded cache over an access-ordered LinkedHashMap. get and put move an entry to the most
 * recent end, and trimToSize evicts from the least recent end until the summed entry sizes fit
 * maxSize. Subclasses may override sizeOf (1 by default, so maxSize counts entries), create
 * (builds a value on a miss) and entryRemoved (told of evictions and replacements). Each operation
 * holds the cache's own lock, including while create and entryRemoved run, so the counters stay in
 * step with the map.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> {
    private final LinkedHashMap<K, V> map;
    private int size;
    private int maxSize;
    private int putCount;
    private int createCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    public LruCache2(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.maxSize = maxSize;
        // The true flag orders iteration by access, so the first entry is always the least
        // recently used.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    /**
     * A negative size would corrupt the running total, so it is rejected at once.
     */
    private synchronized int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException(StringDecoder.decode("") + key + StringDecoder.decode("") + value);
        }
        return result;
    }

    public final synchronized int maxSize() {
        return maxSize;
    }

    public final V get(K key) {
        // The inner synchronized blocks re-enter the same lock, so the whole lookup, creation and
        // trim is one critical section. A null key throws, and a null from create returns null
        // without counting a creation.
        synchronized (this) {
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            V mapValue = null;
            synchronized (this) {
                mapValue = map.get(key);
                if (mapValue != null) {
                    hitCount++;
                    return mapValue;
                }
                missCount++;
            }

            V createdValue = create(key);
            if (createdValue == null) {
                return null;
            }

            V previous = null;
            synchronized (this) {
                createCount++;
                previous = map.put(key, createdValue);
                // If the key already has a value when the created one is inserted, the existing
                // value is put back and returned. entryRemoved is then told the created value was
                // discarded.
                if (previous != null) {
                    map.put(key, previous);
                } else {
                    size += safeSizeOf(key, createdValue);
                }
            }

            if (previous != null) {
                entryRemoved(false, key, createdValue, previous);
                return previous;
            }

            trimToSize(maxSize);
            return createdValue;
        }
    }

    public final V put(K key, V value) {
        synchronized (this) {
            if (key == null || value == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            V previous = null;
            synchronized (this) {
                putCount++;
                // The new size is added before the old one is subtracted. Replacing a value of
                // size 2 with one of size 3 changes the total by +1, after which trimming runs.
                size += safeSizeOf(key, value);
                previous = map.put(key, value);
                if (previous != null) {
                    size -= safeSizeOf(key, previous);
                }
            }

            if (previous != null) {
                entryRemoved(false, key, previous, value);
            }

            trimToSize(maxSize);
            return previous;
        }
    }

    public final synchronized void evictAll() {
        // Size is never below zero, so a limit of -1 keeps evicting until the map is empty.
        trimToSize(-1);
    }

    /**
     * Throws IllegalStateException if the total goes negative or the map empties with a non-zero
     * total, which happens when sizeOf gives different results for the same entry. With maxSize 2
     * and default sizes, a third put evicts the least recently accessed entry.
     */
    public void trimToSize(int maxSize) {
        synchronized (this) {
            while (true) {
                K key = null;
                V value = null;
                synchronized (this) {
                    if (size < 0 || (map.isEmpty() && size != 0)) {
                        throw new IllegalStateException(getClass().getName()
                                + StringDecoder.decode(""));
                    }
                    if (size <= maxSize || map.isEmpty()) {
                        break;
                    }
                    Map.Entry<K, V> toEvict = map.entrySet().iterator().next();
                    key = toEvict.getKey();
                    value = toEvict.getValue();
                    map.remove(key);
                    size -= safeSizeOf(key, value);
                    evictionCount++;
                }
                entryRemoved(true, key, value, null);
            }
        }
    }

    /**
     * Empty hook. evicted is true only for trimming, and newValue is non-null only when put
     * replaces a value.
     */
    public synchronized void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public final synchronized int size() {
        return size;
    }

    public synchronized int sizeOf(K key, V value) {
        return 1;
    }

    public final V remove(K key) {
        synchronized (this) {
            if (key == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            V previous = null;
            synchronized (this) {
                previous = map.remove(key);
                if (previous != null) {
                    size -= safeSizeOf(key, previous);
                }
            }

            if (previous != null) {
                entryRemoved(false, key, previous, null);
            }
            return previous;
        }
    }

    /**
     * Returning null by default means a miss only increments missCount.
     */
    public synchronized V create(K key) {
        return null;
    }

    public final synchronized int hitCount() {
        return hitCount;
    }

    public final synchronized int missCount() {
        return missCount;
    }

    public final synchronized int createCount() {
        return createCount;
    }

    public final synchronized int putCount() {
        return putCount;
    }

    public final synchronized int evictionCount() {
        return evictionCount;
    }

    /**
     * The copy keeps access order, and changes to it do not affect the cache.
     */
    public final synchronized Map<K, V> snapshot() {
        return new LinkedHashMap<>(map);
    }

    @Override
    public final synchronized String toString() {
        int accesses = hitCount + missCount;
        // Integer percentage: 2 hits and 1 miss give 66.
        int hitPercent = accesses != 0 ? (100 * hitCount / accesses) : 0;
        return String.format(StringDecoder.decode(""),
                maxSize, hitCount, missCount, hitPercent);
    }
}
