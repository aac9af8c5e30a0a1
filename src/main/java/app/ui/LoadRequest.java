/*
 * Holds one pending load: key, cache entry and factory spec fixed at construction, plus a mutable
 * listener and a cancelled flag that starts false.
 */
package app.ui;

public class LoadRequest {
  public final Key2 key;
  public final CacheEntry entry;
  public final LoaderRegistry.Entry.FactorySpec spec;
  public ResultListener2 listener;
  public boolean cancelled;

  public LoadRequest(
      LoaderRegistry.Entry.FactorySpec spec, Key2 key, CacheEntry entry) {
    this.cancelled = false;
    this.key = key;
    this.spec = spec;
    this.entry = entry;
  }
}
