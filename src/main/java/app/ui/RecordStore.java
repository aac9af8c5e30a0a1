/*
 * Keeps one eagerly created, process-wide list of key/value records and hands out copies of it
 * under the instance lock.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory list of key/value records that JsonHelper reports.
 */
public class RecordStore {
    private static final RecordStore instance = new RecordStore();
    private final List<Record> records = new ArrayList<>();

    public static RecordStore getInstance() {
        return instance;
    }

    public synchronized List<Record> getRecords() {
        // Each call returns a new list, so callers cannot change the store's own list, but the
        // Record objects are shared.
        return new ArrayList<>(records);
    }

    public static class Record {
        public String key;
        public String value;
    }
}
