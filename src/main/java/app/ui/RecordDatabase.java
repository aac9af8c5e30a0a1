/*
 * Stores rows in one SQLite table per instance, with the database file and the table both named by
 * tableName, and hands the rows out as JSON batches. insertRecord and updateRecord key a row by
 * key, a day value derived from the date, and an extra string, and queryValue reads the value back
 * by the same three keys. loadBatch first deletes rows by an age cutoff of fourteen days, then
 * reads up to limit rows into a RecordBatch. deleteUpToId takes such an id and deletes rows by a
 * selection bound to it. Every access goes through openDatabase, and errors are logged and turned
 * into null, false or no-op results rather than thrown.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLite helper for a single table.
 *
 * Each instance owns one table and knows how to query, insert, update and delete its rows,
 * and returns stored rows as JSON batches.
 */
public final class RecordDatabase extends SQLiteOpenHelper {

    private static final String TAG = StringDecoder.decode("");
    /**
     * 604,800,000 ms is one week, so this value is 1,209,600,000 ms, or fourteen days.
     */
    private static final long MAX_AGE_MS = 2L * 604_800_000L;

    private static final String KEY_COLUMN = StringDecoder.decode("");
    private static final String FIRST_INT_COLUMN = StringDecoder.decode("");
    private static final String SECOND_INT_COLUMN = StringDecoder.decode("");
    private static final String VALUE_COLUMN = StringDecoder.decode("");
    private static final String TIME_COLUMN = StringDecoder.decode("");
    private static final String CREATED_COLUMN = StringDecoder.decode("");
    private static final String UPDATED_COLUMN = StringDecoder.decode("");
    private static final String EXTRA_COLUMN = StringDecoder.decode("");
    private static final String FLAG_COLUMN = StringDecoder.decode("");
    private static final String ROW_VERSION_COLUMN = StringDecoder.decode("");
    private static final String ID_COLUMN = StringDecoder.decode("");

    /**
     * SQLiteOpenHelper compares this value with the stored version and calls onUpgrade when a
     * database file is older.
     */
    private static final int SCHEMA_VERSION = 6;
    /**
     * This is the projection for queryBatch, and its order fixes the cursor indexes 0 to 7 read
     * there; the ninth entry is not read.
     */
    private static final String[] COLUMNS = new String[]{
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode("")
    };

    private final Context context;
    private final String table;
    /**
     * ReentrantLock lets a caller that holds the lock through the public lock method still call
     * methods that reach openDatabase, which takes the lock again.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final String createSql;
    /**
     * The field is volatile, so a connection opened under the lock by one thread is seen by
     * others.
     */
    private volatile SQLiteDatabase database;

    public RecordDatabase(Context context, String tableName) {
        super(context, tableName, null, SCHEMA_VERSION);
        this.context = context;
        this.table = tableName;
        this.createSql = StringDecoder.decode("") + tableName + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
            + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The ALTER naming ROW_VERSION_COLUMN runs only on an upgrade that crosses into version 6
        // from below, for example from 5 to 6; an upgrade starting at 6 or higher skips it.
        if (oldVersion < SCHEMA_VERSION && newVersion >= SCHEMA_VERSION) {
            String alterSql = StringDecoder.decode("") + table + StringDecoder.decode("") + ROW_VERSION_COLUMN + StringDecoder.decode("");
            if (LogFlags.infoLogEnabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""), table,
                    Integer.valueOf(oldVersion), Integer.valueOf(newVersion), alterSql));
            }
            try {
                db.execSQL(alterSql);
            } catch (SQLException error) {
                if (LogFlags.errorLogEnabled) {
                    Log.e(TAG, StringDecoder.decode(""), error);
                }
            }
        }
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public String queryValue(String key, Date date, String extra) {
        Cursor cursor = null;
        // The date goes through AppUtils.toDayIndex, the same conversion that insertRecord and
        // updateRecord apply. The lookup therefore matches that derived value, not the exact time.
        long timeValue = AppUtils.toDayIndex(date.getTime());
        String result = null;
        try {
            cursor = openDatabase().query(
                table,
                new String[]{VALUE_COLUMN},
                StringDecoder.decode(""),
                new String[]{key, String.valueOf(timeValue), extra},
                null,
                null,
                null
            );
            // Only the first matching row is used; the result is null when nothing matches or the
            // query fails.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getString(0);
            }
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode("") + table, error);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public boolean insertRecord(String key, int firstInt, int secondInt, String value, Date date, String extra, int flag, int rowVersion) {
        try {
            SQLiteDatabase db = openDatabase();
            int dbSize = DatabaseUtils.getDatabaseFileSize(db);
            long maxSize = StorageConfig.getCacheSize(context);
            if (LogFlags.infoLogEnabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""),
                    table, db.getPath(), Integer.valueOf(dbSize), Long.valueOf(maxSize)));
            }
            // When the file size exceeds StorageConfig's cache size, the single row returned by
            // queryLatestId is deleted before the insert. With a file of 5 MB and a limit of 4 MB,
            // one insert still removes only one row, so the file can stay above the limit.
            if (dbSize > maxSize) {
                deleteById(queryLatestId());
            }
            long timeValue = AppUtils.toDayIndex(date.getTime());
            ContentValues values = new ContentValues();
            values.put(KEY_COLUMN, key);
            values.put(FIRST_INT_COLUMN, firstInt);
            values.put(SECOND_INT_COLUMN, secondInt);
            values.put(VALUE_COLUMN, value);
            values.put(TIME_COLUMN, timeValue);
            // At insert time the created and updated columns get the same seconds value.
            values.put(CREATED_COLUMN, AppUtils.toSeconds(date.getTime()));
            values.put(UPDATED_COLUMN, AppUtils.toSeconds(date.getTime()));
            values.put(EXTRA_COLUMN, extra);
            values.put(FLAG_COLUMN, flag);
            values.put(ROW_VERSION_COLUMN, rowVersion);
            // SQLiteDatabase.insert returns -1 on failure, so any row id of 0 or more counts as
            // success.
            return db.insert(table, null, values) >= 0L;
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode("") + table, error);
            }
            return false;
        }
    }

    public boolean updateRecord(String key, String value, Date date, String extra) {
        try {
            SQLiteDatabase db = openDatabase();
            if (LogFlags.infoLogEnabled) {
                int dbSize = DatabaseUtils.getDatabaseFileSize(db);
                long maxSize = StorageConfig.getCacheSize(context);
                Log.i(TAG, StringDecoder.decode("") + table + StringDecoder.decode("") + db.getPath()
                    + StringDecoder.decode("") + dbSize + StringDecoder.decode("") + maxSize + StringDecoder.decode(""));
            }
            // Only the value and the updated time change. Every row matching the key, the day
            // value and the extra is updated, and true means at least one row changed.
            long timeValue = AppUtils.toDayIndex(date.getTime());
            ContentValues values = new ContentValues();
            values.put(VALUE_COLUMN, value);
            values.put(UPDATED_COLUMN, AppUtils.toSeconds(date.getTime()));
            return db.update(
                table,
                values,
                StringDecoder.decode(""),
                new String[]{key, String.valueOf(timeValue), extra}
            ) > 0L;
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode("") + table, error);
            }
            return false;
        }
    }

    public void deleteRow(int id) {
        try {
            openDatabase().delete(table, StringDecoder.decode(""), new String[]{String.valueOf(id)});
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode("") + table);
            }
        }
    }

    public RecordBatch loadBatch(int limit) {
        deleteExpired();
        // A limit of 0 or less means no LIMIT clause, so all rows left after the age purge are
        // read.
        return queryBatch(null, null, limit <= 0 ? null : String.valueOf(limit));
    }

    public void deleteUpToId(long id) {
        // With an id of 0 or less the selection is null, which deletes every row in the table.
        if (id <= 0L) {
            deleteWhere(null, null);
            return;
        }
        if (LogFlags.infoLogEnabled) {
            Log.i(TAG, String.format(StringDecoder.decode(""), Long.valueOf(id), table));
        }
        deleteWhere(StringDecoder.decode(""), new String[]{String.valueOf(id)});
    }

    public boolean isEmpty() {
        Cursor cursor = null;
        try {
            // The eighth query argument is the LIMIT clause. If the query fails, the method still
            // answers true, as it does for an empty table.
            cursor = openDatabase().query(table, null, null, null, null, null, null, StringDecoder.decode(""));
            return cursor.getCount() == 0;
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode(""), error);
            }
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private RecordBatch queryBatch(String selection, String[] selectionArgs, String limit) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openDatabase();
            cursor = db.query(table, COLUMNS, selection, selectionArgs, null, null, StringDecoder.decode(""), limit);
            JSONArray rows = new JSONArray();
            int count = 0;
            long lastId = 0L;
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (true) {
                    // The value in column 0 is taken before the row is converted, so it advances
                    // past rows that fail and are deleted. With three rows where the third fails,
                    // the batch holds two records and carries the third row's value.
                    lastId = cursor.getLong(0);
                    try {
                        JSONObject json = new JSONObject();
                        String key = cursor.getString(1);
                        int firstInt = cursor.getInt(2);
                        int secondInt = cursor.getInt(3);
                        String value = cursor.getString(4);
                        long timeValue = cursor.getLong(5);
                        // Column 6 may be NULL, and the updated field is then left out of that
                        // row's JSON.
                        Long updatedValue = cursor.isNull(6) ? null : cursor.getLong(6);
                        String extra = cursor.getString(7);
                        json.put(KEY_COLUMN, key);
                        json.put(FIRST_INT_COLUMN, firstInt);
                        json.put(SECOND_INT_COLUMN, secondInt);
                        // The JSON's created field carries the value from cursor index 5, which is
                        // the time column, not the stored created seconds.
                        json.put(CREATED_COLUMN, timeValue);
                        if (updatedValue != null) {
                            json.put(UPDATED_COLUMN, updatedValue);
                        }
                        json.put(VALUE_COLUMN, value);
                        json.put(EXTRA_COLUMN, extra);
                        rows.put(json);
                        count++;
                    } catch (Exception parseError) {
                        // A row that cannot be converted is removed.
                        deleteById(lastId);
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            if (LogFlags.infoLogEnabled) {
                Log.i(TAG, StringDecoder.decode("") + count
                    + StringDecoder.decode("") + table
                    + StringDecoder.decode("") + lastId + StringDecoder.decode(""));
            }
            // A batch with no convertible rows returns null, just as an empty table or a failed
            // query does.
            if (count == 0) {
                return null;
            }
            return new RecordBatch(rows, lastId);
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode(""), error);
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Takes a boxed Long so that the null returned by queryLatestId on an empty table or a failed
     * query becomes a no-op.
     */
    private void deleteById(Long id) {
        if (id == null) {
            return;
        }
        if (LogFlags.infoLogEnabled) {
            Log.i(TAG, StringDecoder.decode("") + id + StringDecoder.decode("") + table);
        }
        try {
            openDatabase().delete(table, StringDecoder.decode(""), new String[]{String.valueOf(id)});
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode("") + table, error);
            }
        }
    }

    private void deleteWhere(String selection, String[] selectionArgs) {
        try {
            // A null selection deletes every row, and the deleted count is only logged.
            int deleted = openDatabase().delete(table, selection, selectionArgs);
            if (LogFlags.infoLogEnabled) {
                Log.i(TAG, String.format(StringDecoder.decode(""),
                    Integer.valueOf(deleted), selection, table));
            }
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode(""), error);
            }
        }
    }

    /**
     * Returns null when the query returns no rows or fails.
     */
    private Long queryLatestId() {
        Cursor cursor = null;
        Long latestId = null;
        try {
            cursor = openDatabase().query(table, new String[]{ID_COLUMN}, null, null, null, null, null, StringDecoder.decode(""));
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                latestId = cursor.getLong(0);
            }
        } catch (Exception error) {
            if (LogFlags.errorLogEnabled) {
                Log.e(TAG, StringDecoder.decode("") + table, error);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return latestId;
    }

    private void deleteExpired() {
        // For a current time of 1,700,000,000,000 ms the cutoff is 1,698,790,400,000 ms;
        // AppUtils.toSeconds converts it, as is done for the created and updated values on insert.
        long minTimestamp = System.currentTimeMillis() - MAX_AGE_MS;
        deleteWhere(
            StringDecoder.decode(""),
            new String[]{String.valueOf(AppUtils.toSeconds(minTimestamp))}
        );
    }

    /**
     * The lock makes the null-or-closed check and the reopen one step, so two threads cannot both
     * call getWritableDatabase.
     */
    private SQLiteDatabase openDatabase() {
        lock();
        try {
            if (database == null || !database.isOpen()) {
                database = getWritableDatabase();
            }
        } finally {
            unlock();
        }
        return database;
    }

    /**
     * As a non-static inner class, each RecordBatch keeps a reference to its RecordDatabase. Its
     * batchId is the last column-0 value read by queryBatch.
     */
    public class RecordBatch {
        private final JSONArray records;
        private final long batchId;

        public RecordBatch(JSONArray records, long batchId) {
            this.records = records;
            this.batchId = batchId;
        }

        public JSONArray getRecords() {
            return records;
        }

        public long getBatchId() {
            return batchId;
        }
    }
}
