/*
 * Keeps one timestamp per key in a single SQLite table, so callers can ask whether a key was last
 * marked on the current day. Callers use updateRecord to stamp a key and isToday to check it. Both
 * pass the raw key through LogFlags.digestHex first, so only the digest is stored and matched. The
 * private query, insert and cleanup helpers each open and release their own database handle. Every
 * failure is caught, and is logged only when LogFlags.isDebug is set.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateUtils;
import android.util.Log;

import java.util.Calendar;

/**
 * Stores a timestamp per hashed key in a single table.
 */
public final class DateRecordDatabase extends SQLiteOpenHelper {
    private static final String tag;
    /**
     * Schema version passed to SQLiteOpenHelper; onUpgrade runs only when this number is raised
     * above the version stored on the device.
     */
    private static final int version = 1;
    /**
     * Column names are set once in the static block and shared by every instance, whatever its
     * table name.
     */
    private static String keyColumn;
    private static String valueColumn;
    private final Context context;
    private final String createTableSql;
    private final String tableName;

    static {
        tag = StringDecoder.decode("");

        keyColumn = StringDecoder.decode("");
        valueColumn = StringDecoder.decode("");
    }

    public DateRecordDatabase(final Context context, final String tableName) {
        super(context, tableName, null, version);

        this.context = context;
        this.tableName = tableName;

        // The CREATE statement is assembled from decoded fragments around the table name and both
        // column names, so each instance creates its own table in a database file of the same
        // name.
        this.createTableSql = StringDecoder.decode("")
                + tableName
                + StringDecoder.decode("")
                + keyColumn
                + StringDecoder.decode("")
                + valueColumn
                + StringDecoder.decode("");
    }

    /**
     * Deletes rows using a decoded condition on the value column, compared with the milliseconds
     * of local midnight today. For example, a call at 15:42 passes today's 00:00:00.000 as the
     * argument. Errors are swallowed.
     */
    private void clearOldRecords() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            // The hour, minute, second and millisecond are zeroed so that every call on the same
            // day passes the same argument.
            final Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);

            db.delete(this.tableName,
                      valueColumn
                              + StringDecoder.decode(""),
                      new String[]{String.valueOf(cal.getTimeInMillis())}
            );
        } catch (final Exception ex) {
            if (LogFlags.isDebug) {
                Log.e(tag, StringDecoder.decode(""), ex);
            }
        } finally {
            DbUtils.closeQuietly(db);
        }
    }

    /**
     * query with key
     */
    private long queryTimestamp(final String key) {
        // Returned both when no row matches and when the query fails, so callers cannot tell the
        // two cases apart.
        final long defaultValue = -1;
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = getReadableDatabase();

            final String[] fields = new String[]{valueColumn};
            final String selection = keyColumn
                    + StringDecoder.decode("");
            final String[] args = new String[]{key};

            cursor = db.query(this.tableName, fields, selection, args, null, null, null);

            final int resultCount = cursor.getCount();
            long result = defaultValue;
            // Only the first matching row is read; any further rows with the same key are ignored.
            if (resultCount > 0) {
                cursor.moveToFirst();
                result = cursor.getLong(0);
            }

            return result;
        } catch (final Exception ex) {
            if (LogFlags.isDebug) {
                Log.e(tag, StringDecoder.decode(""), ex);
            }
            return defaultValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbUtils.closeQuietly(db);
        }
    }

    /**
     * Expects a key that has already been digested. Before inserting, it compares the database
     * file size with StorageConfig.getCacheSize and purges rows when the file is larger.
     */
    private void insertRecord(final String key, final long timestamp) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            final long databaseSize = DbUtils.getDatabaseFileSize(db);
            final long maxDatabaseSize = StorageConfig.getCacheSize(this.context);
            if (databaseSize > maxDatabaseSize) {
                clearOldRecords();
                // The handle is fetched again because clearOldRecords has passed the shared handle
                // to DbUtils.closeQuietly in its finally block.
                db = getWritableDatabase();
            }

            final ContentValues contentValues = new ContentValues();
            contentValues.put(keyColumn, key);
            contentValues.put(valueColumn, timestamp);

            db.insert(this.tableName, null, contentValues);
        } catch (final Exception ex) {
            if (LogFlags.isDebug) {
                Log.e(tag, StringDecoder.decode(""), ex);
            }
        } finally {
            DbUtils.closeQuietly(db);
        }
    }

    /**
     * update record by key, inserting it when no row exists
     */
    public void updateRecord(final String key, final long timestamp) {
        // The digest, not the raw key, is what is stored and matched, and isToday applies the same
        // function so both reach the same row.
        final String md5 = LogFlags.digestHex(key);

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();

            final ContentValues contentValues = new ContentValues();
            contentValues.put(valueColumn, timestamp);

            final int rows = db.update(this.tableName, contentValues,
                                              keyColumn
                                                      + StringDecoder.decode(""),
                                              new String[]{md5}
            );

            // Zero updated rows means the key has no row yet, so one is inserted with the same
            // digest and timestamp.
            if (rows < 1) {
                insertRecord(md5, timestamp);
            }
        } catch (final Exception ex) {
            if (LogFlags.isDebug) {
                Log.e(tag, StringDecoder.decode(""), ex);
            }
        } finally {
            DbUtils.closeQuietly(db);
        }
    }

    /**
     * A missing row or a failed query yields -1, which lies long before the current day, so this
     * returns false.
     */
    public boolean isToday(final String key) {
        final long lastTime = queryTimestamp(LogFlags.digestHex(key));
        return DateUtils.isToday(lastTime);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The create statement is logged only when LogFlags.isOffline is set, and the table is
        // created whatever that flag is.
        if (LogFlags.isOffline) {
            Log.i(tag, StringDecoder.decode("") + this.tableName + StringDecoder.decode("") + this.createTableSql);
        }
        db.execSQL(this.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (LogFlags.isOffline) {
            Log.i(tag, StringDecoder.decode("") + this.tableName + StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion);
        }

        // Runs a decoded statement against the table name and then the create statement again, so
        // rows stored under the old version are not carried over.
        db.execSQL(StringDecoder.decode("") + this.tableName);
        db.execSQL(this.createTableSql);
    }
}
