/*
 * Holds the two lists one trash-database lookup returns. The fields are public and mutable, and
 * they stay null when the no-argument constructor is used.
 */
package app.ui;

import java.util.List;

/**
 * What the trash database found for a set of names: the cache entries and the item links.
 */
public class QueryResult {
    public List<TrashRecord> cacheEntries;
    public List<TrashRecord3> itemLinks;

    public QueryResult() {
    }

    public QueryResult(List<TrashRecord> cacheEntries, List<TrashRecord3> itemLinks) {
        this.cacheEntries = cacheEntries;
        this.itemLinks = itemLinks;
    }
}
