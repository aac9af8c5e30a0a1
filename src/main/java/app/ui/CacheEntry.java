package app.ui;

/**
 * What a KeyedCache or a LoadRequest keeps for one key.
 */
public class CacheEntry {
}
