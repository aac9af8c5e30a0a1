/*
 * Database handle that opens a SecureKeyStore on a background thread and serves keyed queries as
 * cached AsyncQuery objects. The constructor copies the password, keeps its hex digest and
 * schedules initialize. initialize sets loaded and failed and wakes threads blocked in
 * waitUntilReady. query returns a cached AsyncQuery, or creates one that queryAsync fills from the
 * store's openSession. clear marks the handle closed, drops it from the shared instances map and
 * closes the helper. close waits until every cached query has drained.
 */
package app.ui;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class EncryptedDatabase extends SecureDatabase {

    public static final int MODE_OPEN_OR_CREATE = 0;
    public static final int MODE_CREATE_NEW = 2;
    /**
     * Only this mode changes openDatabase: with it, a missing database file makes opening give up.
     */
    public static final int MODE_OPEN_EXISTING2 = 1;

    public static final int MODE_DEFAULT2 = MODE_OPEN_OR_CREATE;

    private SecureKeyStore database;

    private Context appContext = null;
    private File databaseFile = null;
    private char[] password = null;
    private String passwordHash = null;
    private int openMode = MODE_DEFAULT2;

    public volatile boolean closed = false;
    /**
     * Written only inside initialize's synchronized block. loaded && failed together is the state
     * in which query throws and isClosed reports true.
     */
    private boolean loaded = false;
    private boolean failed = false;

    /**
     * Every read or write of this map happens while holding its monitor.
     */
    public HashMap<String, AsyncQuery> cache = new HashMap<String, AsyncQuery>();
    public CacheDbHelper helper = null;

    private String databaseName;

    public EncryptedDatabase(Context context, String databaseName, char[] password, int openMode) {
        this.appContext = context.getApplicationContext();
        this.databaseName = databaseName;
        this.databaseFile = context.getDatabasePath(databaseName);
        this.openMode = openMode;
        final char[] password2 = new char[password.length];
        System.arraycopy(password, 0, password2, 0, password.length);
        this.password = password2;
        this.passwordHash = hashPassword(password2);
        this.helper = new CacheDbHelper(appContext, this.databaseName);

        // Opening runs off the calling thread, so the constructor returns before loaded is set.
        Preconditions2.runAsync(new Runnable() {
            @Override
            public void run() {
                initialize();
            }
        });
    }

    /**
     * Skips delivery when loading has already failed; otherwise the store session for key goes to
     * the callback on a background thread.
     */
    private void queryAsync(final String key, final AsyncQuery callback) {
        Preconditions2.runAsync(new Runnable() {
            @Override
            public void run() {
                if (isLoaded(EncryptedDatabase.this) && hasFailed(EncryptedDatabase.this)) {
                    return;
                }
                callback.deliver(getDatabase(EncryptedDatabase.this).openSession(key));
            }
        });
    }

    /**
     * Packs each char into two bytes, low byte first, then hex-encodes them. For example, 'A','B'
     * (0x0041, 0x0042) become bytes 41 00 42 00. A null array gives null.
     */
    private static String hashPassword(final char[] password) {
        if (password == null) {
            return null;
        } else {
            final int n = password.length;
            final byte[] b = new byte[n * 2];
            for (int i = 0; i < n; i++) {
                final byte low = (byte) password[i];
                final byte high = (byte) (password[i] >> 8);
                b[i + i] = low;
                b[i + i + 1] = high;
            }
            return CryptoUtils.toHex('a', b);
        }
    }

    public static boolean isLoaded(EncryptedDatabase input) {
        return input.loaded;
    }

    public static boolean hasFailed(EncryptedDatabase input) {
        return input.failed;
    }

    public static SecureKeyStore getDatabase(EncryptedDatabase input) {
        return input.database;
    }

    /**
     * Returns false when MODE_OPEN_EXISTING2 is set and the file is missing, or when the new store
     * is not initialized or fails checkMarker. The field database is assigned only on success.
     */
    private boolean openDatabase() {
        if (!databaseFile.exists() && openMode == MODE_OPEN_EXISTING2) {
            return false;
        }

        CacheTable table = new CacheTable(helper, databaseName, StringDecoder.decode(""));
        char[] keyChars = CryptoUtils.buildSalt(appContext, databaseName, password);
        SecureKeyStore database = new SecureKeyStore(databaseName, table, keyChars);
        if (!database.isInitialized()) {
            return false;
        }

        if (!database.checkMarker()) {
            if (Flags.debugEnabled) {
                DebugLog.log(StringDecoder.decode("") + databaseName + StringDecoder.decode(""));
            }
            return false;
        }
        this.database = database;
        return true;
    }

    /**
     * A failed load throws first, then a closed handle throws. A cached query is reused unless
     * isStale. Otherwise a fresh one replaces it and is filled asynchronously, so the returned
     * object may not hold data yet.
     */
    @Override
    public DbQuery query(String key) {
        if (this.loaded && this.failed) {
            if (Flags.debugEnabled) {
                DebugLog.log(StringDecoder.decode("") + databaseName + StringDecoder.decode(""));
            }
            throw new RuntimeException(StringDecoder.decode(""));
        }

        if (this.closed) {
            throw new RuntimeException(StringDecoder.decode(""));
        } else {
            AsyncQuery query = null;
            // The lookup, creation and insert share one lock, so concurrent callers for one key
            // get the same AsyncQuery.
            synchronized(cache) {
                query = cache.get(key);
                if (query != null && !query.isStale()) {
                    return query;
                }

                query = new AsyncQuery(helper, this, key);
                queryAsync(key, query);
                cache.put(key, query);
                return query;
            }
        }
    }

    @Override
    public void close() {
        if (isClosed()) {
            return;
        }
        // Entries are copied under the lock and drained outside it. The latch gets one count per
        // entry, null entries included, so await returns only after each entry has counted down.
        List<AsyncQuery> queries = new LinkedList<AsyncQuery>();
        synchronized(cache) {
            queries.addAll(cache.values());
        }
        CountDownLatch countDownObj = new CountDownLatch(queries.size());
        for (AsyncQuery query : queries) {
            if (query != null) {
                query.drain(countDownObj);
            } else {
                countDownObj.countDown();
            }
        }
        try {
            countDownObj.await();
        } catch (InterruptedException e) {
        }
    }

    /**
     * Each cached query is closed and its exceptions are ignored, so one failing close does not
     * stop the rest.
     */
    @Override
    public void clear() {
        synchronized(instances) {
            closed = true;
            instances.remove(databaseName);
        }
        synchronized(cache) {
            for (AsyncQuery query : cache.values()) {
                try {
                    query.close();
                } catch (Exception e) {
                }
            }
            cache.clear();
        }
        helper.close();
    }

    @Override
    public boolean isClosed() {
        if (this.loaded && this.failed) {
            return true;
        }
        synchronized(this) {
            return closed;
        }
    }

    @Override
    public void compact() {
        CryptoUtils.clearCache();
        synchronized(cache) {
            for (AsyncQuery query : cache.values()) {
                query.compact();
            }
        }
    }

    /**
     * Null or empty input is always rejected. Other input is hashed the same way as in the
     * constructor and compared with the stored digest.
     */
    public boolean checkPassword(char[] password) {
        if (password == null || password.length == 0) {
            return false;
        } else {
            final String newDigest = hashPassword(password);
            return newDigest.equals(passwordHash);
        }
    }

    public boolean hasKey(final String keyIdentifier) {
        return false;
    }

    /**
     * Even when openDatabase throws, loaded and failed are set before the rethrow. The finally
     * block then wakes waiters and, on failure, removes this name from instances.
     */
    public void initialize() {
        synchronized(this) {
            try {
                boolean opened = openDatabase();
                loaded = true;
                failed = !opened;
            } catch (Throwable e) {
                loaded = true;
                failed = true;
                throw e;
            } finally {
                if (Flags.debugEnabled) {
                    DebugLog.log(failed ? (StringDecoder.decode("") + databaseName) : (StringDecoder.decode("") + databaseName + StringDecoder.decode("")));
                }
                notifyAll();
                if (loaded && this.failed) {
                    synchronized(instances) {
                        instances.remove(databaseName);
                    }
                }
            }
        }
    }

    /**
     * wait releases this lock so initialize can enter. The one-second timeout re-checks loaded
     * periodically, and an interrupt is printed and the loop goes on.
     */
    public synchronized void waitUntilReady() {
        while (!loaded) {
            try {
                if (Flags.debugEnabled) {
                    DebugLog.log(StringDecoder.decode(""));
                }
                wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public String getName() {
        return databaseName;
    }
}
