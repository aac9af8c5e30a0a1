/*
 * Builds the list of cleaning categories shown for a BucketCache. Five fixed categories each load
 * from the cache's entry map, and any category left without items is dropped. The two totals add
 * up values over the categories that survive.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ItemCollector {

    private ArrayList<BaseCleanCategory > items = null;

    /**
     * A null cache gives a null result, not an empty collector.
     */
    public static ItemCollector build(BucketCache bucketCache) {
        if (bucketCache == null) {
            return null;
        }
        ItemCollector filter = new ItemCollector();
        filter.filterItems(bucketCache);
        return filter;
    }

    private void filterItems(BucketCache bucketCache) {
        items = createItems();
        Map<FileType, List<CacheItem>> entries = bucketCache.getEntries();
        // Walks backwards so that removing index i does not shift entries still to be visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            BaseCleanCategory item = items.get(i);
            item.load(entries);
            if (!item.hasItems()) {
                items.remove(i);
            }
        }
    }

    private ArrayList<BaseCleanCategory > createItems() {
        ArrayList<BaseCleanCategory > list = new ArrayList<>();
        list.add(new AppTrashCategory());
        list.add(new UselessApkTrash());
        list.add(new UninstallResidualCategory());
        list.add(new LogItem());
        list.add(new MemoryTrashItem());
        return list;
    }

    public List<BaseCleanCategory > getItems() {
        return items;
    }

    /**
     * Adds each category's getTimestamp.
     */
    public long getCheckedSize() {
        long total = 0;
        for (BaseCleanCategory item : items) {
            total += item.getTimestamp();
        }
        return total;
    }

    /**
     * Adds each category's getItemId.
     */
    public long getTotalSize() {
        long total = 0;
        for (BaseCleanCategory item : items) {
            total += item.getItemId();
        }
        return total;
    }

    private ItemCollector() {
    }
}
