/*
 * Groups CacheItem objects by FileType in a map of lists and keeps a running total of their
 * lastModified values: add increases it and detach decreases it. Each item carries two flags,
 * visibleInList and enabled. hasDirty reports whether any item is visible but not enabled, and
 * clearDirty copies visibleInList into enabled for every item.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BucketCache {
    private static final String TAG = StringDecoder.decode("");
    private static boolean debugEnabled = false;
    /**
     * add creates a type's list lazily, so a type has a list only after an item with a positive
     * lastModified was added for it.
     */
    private final Map<FileType, List<CacheItem>> entries = new HashMap<>();
    private long totalBytes;

    public long getTotalBytes() {
        return this.totalBytes;
    }

    /**
     * Sums lastModified over the type's items; a type with no list or an empty list gives 0, while
     * items holding 3 and 5 give 8.
     */
    public long sizeOf(FileType fileType) {
        List<CacheItem> items = getItems(fileType);
        long total = 0L;
        if (items != null && !items.isEmpty()) {
            for (CacheItem cacheItem : items) {
                total += cacheItem.lastModified;
            }
        }
        return total;
    }

    public List<CacheItem> getItems(FileType fileType) {
        return this.entries.get(fileType);
    }

    public Map<FileType, List<CacheItem>> getEntries() {
        return this.entries;
    }

    /**
     * Stops at the first item that is visible but not enabled. The inner break only leaves the
     * item loop, so the outer check returns before the remaining types are scanned.
     */
    public boolean hasDirty() {
        boolean z = false;
        for (FileType fileType : this.entries.keySet()) {
            for (CacheItem cacheItem : this.entries.get(fileType)) {
                if (cacheItem.visibleInList && !cacheItem.enabled) {
                    z = true;
                    break;
                }
            }
            if (z) {
                return z;
            }
        }
        return z;
    }

    public void clearDirty() {
        for (FileType fileType : this.entries.keySet()) {
            for (CacheItem cacheItem : this.entries.get(fileType)) {
                cacheItem.enabled = cacheItem.visibleInList;
            }
        }
    }

    /**
     * Items with a lastModified of 0 or less are dropped silently, so they count neither in the
     * lists nor in totalBytes.
     */
    public void add(FileType fileType, CacheItem cacheItem) {
        if (cacheItem.lastModified > 0) {
            List<CacheItem> items = getItems(fileType);
            if (items == null) {
                items = new ArrayList<>();
                this.entries.put(fileType, items);
            }
            items.add(cacheItem);
            this.totalBytes += cacheItem.lastModified;
        }
    }

    /**
     * Finds the list through the item's own type field rather than a caller-given type, and
     * returns the list's remove result.
     */
    public boolean remove(CacheItem cacheItem) {
        if (cacheItem == null) {
            return false;
        }
        List<CacheItem> list = this.entries.get(cacheItem.type);
        if (list == null) {
            return false;
        }
        return list.remove(cacheItem);
    }

    /**
     * Subtracts dt from totalBytes, then returns the stored list itself, which stays in the map. A
     * type with no list yields null, but the total is still reduced.
     */
    public List<CacheItem> detach(FileType fileType, long dt) {
        List<CacheItem> list = this.entries.get(fileType);
        this.totalBytes -= dt;
        return list;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.totalBytes + StringDecoder.decode("") + this.entries + "}";
    }
}
