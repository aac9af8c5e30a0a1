/*
 * Serves string key-value reads and writes for one named query. Reads check an in-memory map
 * first, then fall back to the query's CacheTable and decrypt the row with the session cipher.
 * Writes go to memory and to a pending map, and flush encrypts the pending entries and writes them
 * in one transaction. Every table access waits on a one-shot latch that deliver releases, and
 * gives up quietly when the cipher is missing or late.
 */
package app.ui;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A DbQuery of EncryptedDatabase whose session cipher is opened on a worker thread and handed over by
 * deliver(). Values are kept in memory, encrypted with the session cipher and written to the query's own
 * CacheTable; reads wait (up to a few seconds) until the cipher has arrived.
 */
public class AsyncQuery implements DbQuery {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long WAIT_SECONDS = 5;

    private final CacheDbHelper helper;
    private final EncryptedDatabase database;
    private final String name;
    private final CountDownLatch ready = new CountDownLatch(1);
    /**
     * Stores null for keys known to be absent or removed, so a repeat get is answered without
     * touching the table. Its monitor also guards pending.
     */
    private final Map<String, String> values = new HashMap<>();
    /**
     * Keeps insertion order, so flush writes changes in the order they were first put. A later put
     * of the same key overwrites that entry in place.
     */
    private final Map<String, String> pending = new LinkedHashMap<>();
    private volatile BaseCipher cipher;
    private volatile boolean delivered;
    private volatile boolean closed;
    private CacheTable table;

    public AsyncQuery(CacheDbHelper helper, EncryptedDatabase database, String name) {
        this.helper = helper;
        this.database = database;
        this.name = name;
    }

    /** Receives the session cipher (null when it could not be opened). */
    public void deliver(BaseCipher cipher) {
        this.cipher = cipher;
        this.delivered = true;
        if (cipher != null) {
            // The table is built only when a cipher arrives, so awaitReady reports not ready both
            // on a timeout and on a null cipher.
            table = new CacheTable(helper, database.getName(), name);
            if (!table.exists()) {
                table.clearTable();
            }
        }
        // The latch is counted down last, so waiters already see the cipher and table set.
        ready.countDown();
    }

    /** True when this query can no longer be used: closed, or its cipher failed to open. */
    public boolean isStale() {
        return closed || (delivered && cipher == null);
    }

    private boolean awaitReady() {
        try {
            // A timeout is not an error here; the cipher and table check below decides. An
            // interrupt is passed on by setting the thread's flag again.
            ready.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return cipher != null && table != null;
    }

    private String hash(String key) {
        // Prefixing the name puts the same key in different queries on different rows.
        return CryptoUtils.hashString(name + key);
    }

    @Override
    public String get(String key, String defaultValue) {
        synchronized (values) {
            if (values.containsKey(key)) {
                String value = values.get(key);
                return value == null ? defaultValue : value;
            }
        }
        if (!awaitReady()) {
            return defaultValue;
        }
        String hashed = hash(key);
        byte[] data = table.read(hashed);
        String value = null;
        if (data != null) {
            // The second argument is the hashed key padded to 16 bytes, the same value flush
            // passes when encrypting, so each row is tied to its own key.
            byte[] plain = cipher.decrypt(data, CryptoUtils.padBytes(hashed, 16));
            if (plain != null) {
                value = new String(plain, UTF8);
            }
        }
        synchronized (values) {
            values.put(key, value);
        }
        return value == null ? defaultValue : value;
    }

    @Override
    public boolean put(String key, String value) {
        if (closed || key == null) {
            return false;
        }
        synchronized (values) {
            values.put(key, value);
            pending.put(key, value);
        }
        return flush();
    }

    @Override
    public boolean remove(String key) {
        return put(key, null);
    }

    @Override
    public void clear() {
        synchronized (values) {
            values.clear();
            pending.clear();
        }
        if (awaitReady()) {
            table.clearTable();
        }
    }

    /** Writes the values changed since the last write; null values delete their rows. */
    private boolean flush() {
        if (!awaitReady()) {
            return false;
        }
        List<Map.Entry<String, String>> changes;
        synchronized (values) {
            // The snapshot is taken and pending cleared under the lock, so puts made during the
            // write wait for the next flush. If the cipher is not ready, the method returns before
            // this and the entries stay pending.
            changes = new ArrayList<>(new LinkedHashMap<>(pending).entrySet());
            pending.clear();
        }
        if (changes.isEmpty()) {
            return true;
        }
        PooledEvent[] buffer = new PooledEvent[changes.size()];
        for (int i = 0; i < buffer.length; i++) {
            Map.Entry<String, String> change = changes.get(i);
            PooledEvent event = PooledEvent.obtain();
            event.key = change.getKey();
            event.source = hash(change.getKey());
            if (change.getValue() == null) {
                event.payload = SerializingStore.NULL_MARKER;
            } else {
                event.payload = change.getValue();
                event.bytes = cipher.encrypt(change.getValue().getBytes(UTF8), CryptoUtils.padBytes(event.source, 16));
            }
            buffer[i] = event;
        }
        boolean written = table.writeInTransaction(buffer, buffer.length);
        for (PooledEvent event : buffer) {
            // Events go back to the pool whether or not the write succeeded.
            event.recycle();
        }
        return written;
    }

    /** Writes what is pending, then counts the latch down (EncryptedDatabase.close waits on it). */
    public void drain(final CountDownLatch latch) {
        Preconditions2.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    flush();
                } finally {
                    latch.countDown();
                }
            }
        });
    }

    /** Drops the values held in memory; they are read again from the table when asked for. */
    public void compact() {
        synchronized (values) {
            values.clear();
            // Changes not yet written are put back, so compacting never loses a value that flush
            // has not stored.
            values.putAll(pending);
        }
    }

    public void close() {
        // flush runs before the table is closed, so pending changes are written while the table is
        // still open.
        flush();
        closed = true;
        if (table != null) {
            table.closeDatabase();
        }
    }
}
