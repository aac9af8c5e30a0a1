/*
 * Caches event records in a per-table SQLite database and returns them as JSON batches.
 * insertRecord encrypts most fields of a CachedConfig with a key taken from its getUrl value. When
 * the reported database file size is above the configured cache size, it first deletes one row
 * chosen by queryMaxId. queryBatch reads rows through queryRecords into a JSON array and returns
 * it with the id of the last row read, which a caller can later pass to clearUpTo. Each method
 * that touches the database opens its own handle from the shared DbHelper, closes it in a finally
 * block, and logs and swallows exceptions instead of throwing.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventStore {

    private static final String logTag = StringDecoder.decode("");

    /**
     * Column names used as ContentValues keys on insert and as JSON keys on read; colId is read
     * only by queryMaxId, and colType is written only by insertRecord.
     */
    private static final String colId = StringDecoder.decode("");
    private static final String colName = StringDecoder.decode("");
    private static final String colAction = StringDecoder.decode("");
    private static final String colDetail = StringDecoder.decode("");
    private static final String colSource = StringDecoder.decode("");
    private static final String colTarget = StringDecoder.decode("");
    private static final String colLabel = StringDecoder.decode("");
    private static final String colValue = StringDecoder.decode("");
    private static final String colAppLabel = StringDecoder.decode("");
    private static final String colType = StringDecoder.decode("");
    private static final String colExtra = StringDecoder.decode("");
    private static final String colSession = StringDecoder.decode("");
    private static final String colTime = StringDecoder.decode("");
    private static final String colDevice = StringDecoder.decode("");
    private static final String colUser = StringDecoder.decode("");

    /**
     * Read order for queryRecords: index 0 is read as the row id, and indexes 1 to 13 are copied
     * into the JSON fields by position, so reordering this array changes which value lands under
     * which key.
     */
    private final static String[] projection = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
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

    private String tableName;
    private Context context;

    /**
     * The helper is built with tableName, so the database file and the table share that name.
     */
    private DbHelper dbHelper;

    public EventStore(Context context, String tableName) {
        this.dbHelper = new DbHelper(context, tableName);
        this.context = context;
        this.tableName = tableName;
    }

    /**
     * 读取记录并打包为 JSON 数组；出错时返回 null
     */
    private Batch queryRecords(String where, String[] selectionArgs, String limit) {

        SQLiteDatabase db = null;
        Cursor cursor = null;

        Batch batch = null;

        try {
            db = dbHelper.getReadableDatabase();

            // Uses a fixed ordering string and an optional limit; a null limit returns every row.
            cursor = db.query(
                    tableName,
                    projection,
                    where,
                    selectionArgs,
                    null, null, StringDecoder.decode(""), limit);

            JSONArray mPostBody = new JSONArray();
            // Stays 0 when the cursor is empty, so an empty batch carries lastId 0.
            long lastId = 0;

            int count = 0;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    // Set before the JSON is built so that a row that fails below can still be
                    // deleted by its id.
                    lastId = cursor.getLong(0);

                    try {
                        JSONObject mEvent = new JSONObject();
                        mEvent.put(colName, cursor.getString(1));
                        mEvent.put(colAction, cursor.getString(2));
                        mEvent.put(colDetail, cursor.getString(3));
                        mEvent.put(colSource, cursor.getString(4));
                        mEvent.put(colTarget, cursor.getString(5));
                        mEvent.put(colLabel, cursor.getString(6));
                        mEvent.put(colValue, cursor.getString(7));
                        mEvent.put(colAppLabel, cursor.getString(8));
                        mEvent.put(colExtra, cursor.getString(9));
                        mEvent.put(colSession, cursor.getString(10));
                        mEvent.put(colTime, cursor.getString(11));
                        mEvent.put(colDevice, cursor.getString(12));
                        mEvent.put(colUser, cursor.getString(13));
                        mPostBody.put(mEvent);

                        count++;
                    } catch (JSONException e) {
                        if (LogFlags.isDebug) {
                            Log.e(logTag, StringDecoder.decode(""), e);
                        }
                        // A row that cannot be serialized is deleted and left out of the array;
                        // count is not incremented, but lastId has already moved past it.
                        removeRecord(lastId);
                    }

                } while (cursor.moveToNext());
            }

            if (LogFlags.isOffline) {
                Log.i(logTag, StringDecoder.decode("") + count + StringDecoder.decode("") + lastId + StringDecoder.decode(""));
            }

            // If the cursor yields ids 4, 5 and 7 in that order, the batch holds three objects and
            // lastId 7.
            batch = new Batch(mPostBody.toString(), lastId);
        } catch (Exception e) {

            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }

            // Any failure, including failing to open the database, yields null rather than a
            // partial batch.
            batch = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseUtils.closeQuietly(db);
        }

        return batch;
    }

    /**
     * A null whereClause makes SQLite delete every row in the table.
     */
    private void deleteWhere(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            db.delete(tableName, whereClause, whereArgs);
        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            DatabaseUtils.closeQuietly(db);
        }
    }

    /**
     * Deletes one row by bound id; it is called when trimming the cache in insertRecord and when
     * dropping an unreadable row in queryRecords.
     */
    private void removeRecord(long recordId) {

        if (LogFlags.isOffline) {
            Log.i(logTag, StringDecoder.decode("") + recordId + StringDecoder.decode(""));
        }

        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            db.delete(tableName, StringDecoder.decode(""),
                    new String[]{String.valueOf(recordId)});

        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            DatabaseUtils.closeQuietly(db);
        }

    }

    /**
     * Returns the id column of the first row from a query with its own ordering and limit strings,
     * or 0 when the table is empty or the query fails.
     */
    private long queryMaxId() {
        long result = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.query(tableName, new String[]{colId}, null, null, null, null, StringDecoder.decode(""), StringDecoder.decode(""));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursor.getLong(0);
            }

        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            if (cursor != null)
                cursor.close();

            DatabaseUtils.closeQuietly(db);
        }

        return result;
    }

    /**
     * Returns DatabaseUtils.getDatabaseFileSize for the open database rather than a row count, or
     * 0 if opening fails.
     */
    public int countRecords() {
        SQLiteDatabase db = null;
        int size = 0;

        try {
            db = dbHelper.getReadableDatabase();
            size = DatabaseUtils.getDatabaseFileSize(db);


        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            DatabaseUtils.closeQuietly(db);
        }

        return size;
    }

    /**
     * Same single-row delete as removeRecord, but it takes an int id and does no offline logging.
     */
    public void deleteRecord(int recordId) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();

            db.delete(tableName, StringDecoder.decode(""), new String[]{String.valueOf(recordId)});

        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            DatabaseUtils.closeQuietly(db);
        }
    }

    /**
     * A value of zero or less deletes every row; a positive value, such as Batch.getLastId, is
     * bound as the single argument of the where clause.
     */
    public void clearUpTo(long maxId) {
        if (maxId <= 0) {
            deleteWhere(null, null);
        } else {
            String where = StringDecoder.decode("");
            String[] whereArgs = new String[]{String.valueOf(maxId)};

            deleteWhere(where, whereArgs);
        }
    }


    /**
     * 存储一条记录到本地数据库
     */
    public boolean insertRecord(CachedConfig event) {
        // Returns true only when the row is written; any exception along the way returns false.
        SQLiteDatabase db = null;
        boolean succeed = false;

        try {
            db = dbHelper.getWritableDatabase();

            int size = DatabaseUtils.getDatabaseFileSize(db);
            long maxSize = StorageConfig.getCacheSize(context);

            if (LogFlags.isOffline) {
                Log.i(logTag, StringDecoder.decode("") + db.getPath() + StringDecoder.decode("") + size + StringDecoder.decode("") + maxSize + StringDecoder.decode(""));
            }

            // Only one row is removed per insert. For example, with size 600 and maxSize 512, one
            // row is deleted and the new row is still added.
            if (maxSize < size) {
                long maxId = queryMaxId();
                removeRecord(maxId);
                // Re-fetches the writable database after removeRecord has opened and closed its
                // own handle on the same helper.
                db = dbHelper.getWritableDatabase();
            }

            ContentValues mContentValues = new ContentValues();

            // The event's URL is the encryption key for every encrypted field of this record.
            String key = event.getUrl();

            mContentValues.put(colName, Crypto.encryptWithBase64Key(event.getName(), key));
            mContentValues.put(colAction, Crypto.encryptWithBase64Key(event.getAction(), key));
            mContentValues.put(colDetail, Crypto.encryptWithBase64Key(event.getDetail(), key));
            mContentValues.put(colSource, Crypto.encryptWithBase64Key(event.getSource(), key));
            mContentValues.put(colTarget, Crypto.encryptWithBase64Key(event.getTarget(), key));
            mContentValues.put(colLabel, Crypto.encryptWithBase64Key(event.getLabel(), key));
            mContentValues.put(colValue, Crypto.encryptWithBase64Key(event.getValue(), key));
            // The app label and the type are stored as given, without encryption.
            mContentValues.put(colAppLabel, event.loadAppLabel());
            mContentValues.put(colType, event.getType());
            mContentValues.put(colExtra, Crypto.encryptWithBase64Key(event.getExtra(), key));
            mContentValues.put(colSession, Crypto.encryptWithBase64Key(event.getSession(), key));
            mContentValues.put(colTime, Crypto.encryptWithBase64Key(event.getTime(), key));
            mContentValues.put(colDevice, Crypto.encryptWithBase64Key(event.getDevice(), key));
            mContentValues.put(colUser, Crypto.encryptWithBase64Key(event.getUser(), key));

            long result = db.insert(tableName, null, mContentValues);

            // SQLiteDatabase.insert returns -1 on failure, so any value of 0 or more means the row
            // was written.
            succeed = result >= 0;
        } catch (Exception e) {
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
            succeed = false;
        } finally {
            DatabaseUtils.closeQuietly(db);
        }

        return succeed;
    }

    public Batch queryBatch(int maxEventCount) {
        // For example, 0 or -5 gives no limit, while 50 gives the limit "50".
        String limit = maxEventCount <= 0 ? null : String.valueOf(maxEventCount);
        return queryRecords(null, null, limit);
    }

    /**
     * Returns true if there are no events cached
     */
    public boolean isEmpty() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Defaults to true, so a failed query reports the cache as empty.
        boolean succeed = true;

        try {
            db = dbHelper.getReadableDatabase();

            cursor = db.query(
                    tableName,
                    null,
                    null,
                    null,
                    null, null, null,
                    StringDecoder.decode(""));

            if (cursor != null) {
                succeed = cursor.getCount() == 0;
            }
        } catch (Exception e) {
            succeed = true;
            if (LogFlags.isDebug) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseUtils.closeQuietly(db);
        }

        return succeed;
    }

    /**
     * Opens a database named after the table at schema version 3 and creates that table from
     * createSql.
     */
    public class DbHelper extends SQLiteOpenHelper {

        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on databases that already
         * exist.
         */
        private static final int DATABASE_VERSION = 3;

        private final String logTag = StringDecoder.decode("");

        private final String createSql;

        private final String dbName;

        public DbHelper(Context context, String tableName) {
            super(context, tableName, null, DATABASE_VERSION);

            dbName = tableName;

            // Built once, with the table name placed after the first fragment; both onCreate and
            // onUpgrade run it.
            createSql = StringDecoder.decode("") + tableName + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("") + StringDecoder.decode("")
                    + StringDecoder.decode("");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            if (LogFlags.isOffline) {
                Log.i(logTag, createSql);
            }
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Logging here depends on Log.isLoggable rather than on LogFlags.
            if (Log.isLoggable(logTag, Log.INFO)) {
                Log.i(logTag, StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion + StringDecoder.decode(""));
            }

            // Runs a statement built with dbName, which equals the table name, and then recreates
            // the table with createSql.
            db.execSQL(StringDecoder.decode("") + dbName);
            db.execSQL(createSql);
        }
    }

    /**
     * Immutable result of queryRecords: the JSON array text and the id of the last row the cursor
     * visited.
     */
    public class Batch {
        private final String json;
        private final long lastId;

        public Batch(String json, long lastId) {
            this.json = json;
            this.lastId = lastId;
        }

        public String getJson() {
            return json;
        }

        public long getLastId() {
            return lastId;
        }

    }
}
