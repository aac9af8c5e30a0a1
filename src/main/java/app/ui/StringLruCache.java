package app.ui;

/**
 * Cache mapping String keys to String values.
 */
public final class StringLruCache extends LruCache2<String, String> {

  public StringLruCache(int maxEntries) {
    super(maxEntries);
  }

}
