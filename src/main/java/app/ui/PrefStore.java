/*
 * Takes a package name and drops or clears what is stored for it when that package is removed or
 * updated.
 */
package app.ui;

/** Hears package changes that make what is kept for a package stale: removed, or updated. */
public interface PrefStore {
    void removeKey(String packageName);

    void clearKey(String packageName);
}
