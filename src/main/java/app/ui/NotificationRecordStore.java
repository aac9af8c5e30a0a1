/*
 * Singleton store of CacheRecord rows in SQLite, keyed by a path column. A writable database is
 * opened lazily through RecordDatabaseHelper and kept for the store's lifetime. loadRecords
 * returns rows whose files still exist and are non-empty, and deletes the rest in one transaction.
 * getPaths returns the distinct stored paths. insertRecords and deleteRecords each run a batch
 * inside a transaction, while deleteRecord issues a single delete.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.booster.app.BoostApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件记录的数据库存储
 */
public class NotificationRecordStore {
    private static final String TABLE_NAME = StringDecoder.decode("");
    private static final String COLUMN_PATH = StringDecoder.decode("");
    private static final String COLUMN_TYPE = StringDecoder.decode("");
    private static final String COLUMN_ID = StringDecoder.decode("");
    private static final String COLUMN_TIME = StringDecoder.decode("");
    private static final String COLUMN_EXTRA = StringDecoder.decode("");
    private static final String COLUMN_FLAG = StringDecoder.decode("");
    /**
     * Always the BoostApplication instance supplied by getInstance.
     */
    private Context context;
    private static NotificationRecordStore instance;
    private SQLiteDatabase database;

    private NotificationRecordStore(Context context) {
        this.context = context;
    }

    private SQLiteDatabase openDatabase() {
        // Locking on this makes concurrent first calls open a single database; later calls return
        // the cached one.
        synchronized (this) {
            if (database == null) {
                RecordDatabaseHelper helper = new RecordDatabaseHelper(context);
                database = helper.getWritableDatabase();
            }
            return database;
        }
    }

    /**
     * Class-level synchronization keeps two threads from creating separate instances.
     */
    public static synchronized NotificationRecordStore getInstance() {
        if (instance == null) {
            instance = new NotificationRecordStore(BoostApplication.getInstance());
        }
        return instance;
    }

    public void deleteRecord(String path) {
        SQLiteDatabase db = openDatabase();
        // Single statement with no explicit transaction, unlike the batch methods.
        db.delete(TABLE_NAME, StringDecoder.decode(""), new String[]{path});
    }

    public void deleteRecords(List<String> list) {
        SQLiteDatabase db = openDatabase();
        try {
            // All deletions commit together; if one throws, endTransaction runs without
            // setTransactionSuccessful and the whole batch rolls back. An empty list begins and
            // ends an empty transaction.
            db.beginTransaction();
            for (String path : list) {
                db.delete(TABLE_NAME, StringDecoder.decode(""), new String[]{path});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<CacheRecord> loadRecords() {
        List<CacheRecord> list = new ArrayList<>();
        String[] columns = new String[]{
                COLUMN_PATH,
                COLUMN_TYPE,
                COLUMN_ID,
                COLUMN_TIME,
                COLUMN_EXTRA};
        // Stale paths are collected here and deleted only after the cursor is closed.
        List<String> toDeleteList = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query(
                TABLE_NAME, columns, null,
                null, null, null,
                StringDecoder.decode(""));

        while (cursor.moveToNext()) {
            // Indices 0 to 4 must stay in step with the order of the columns array.
            String path = cursor.getString(0);
            int type = cursor.getInt(1);
            long id = cursor.getLong(2);
            long time = cursor.getLong(3);
            long extra = cursor.getLong(4);

            File file = new File(path);
            // Example: a path whose file is gone, or is 0 bytes long, is queued for deletion; a
            // 10-byte file becomes a record.
            if (!file.exists() || file.length()<=0) {
                toDeleteList.add(path);
                continue;
            }
            // Constructor order is id, path, time, type, extra, which differs from the column
            // order.
            CacheRecord record = new CacheRecord(id, path, time, type, extra);
            list.add(record);
        }
        cursor.close();
        // A transaction is opened only when there is something to purge.
        if (toDeleteList.size() > 0) {
            try {
                db.beginTransaction();
                for (String path : toDeleteList) {
                    db.delete(TABLE_NAME, StringDecoder.decode(""), new String[]{path});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return list;
    }

    public Set<String> getPaths() {
        // A HashSet collapses rows that share a path into one entry, and any order requested by
        // the query is lost.
        Set<String> list = new HashSet<>();
        String[] columns = new String[]{
                COLUMN_PATH};
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query(
                TABLE_NAME, columns, null,
                null, null, null,
                StringDecoder.decode(""));

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();

        return list;
    }


    public void insertRecords(List<CacheRecord> records) {
        // Null or empty input returns without opening the database.
        if (records == null || records.size() == 0) {
            return;
        }
        SQLiteDatabase db = openDatabase();
        try {
            // The transaction calls use the database field while the inserts use db; openDatabase
            // returns that same field, so both refer to one database.
            database.beginTransaction();
            for (CacheRecord record : records) {

                ContentValues values = new ContentValues();
                values.put(COLUMN_PATH, record.path);
                values.put(COLUMN_TYPE, record.type);
                values.put(COLUMN_ID, record.id);
                values.put(COLUMN_TIME, record.time);
                values.put(COLUMN_EXTRA, record.extra);
                // SQLiteDatabase.insert returns -1 on failure rather than throwing, so one failed
                // row does not abort the batch.
                db.insert(TABLE_NAME, null, values);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * Database version 2; any upgrade executes one decoded statement and then reruns onCreate.
     */
    public static class RecordDatabaseHelper extends SQLiteOpenHelper {
        private static String databaseName  = StringDecoder.decode("");
        private static int databaseVersion  = 2;

        public RecordDatabaseHelper(Context context) {
            super(context, databaseName, null, databaseVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(StringDecoder.decode(""));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int i, int i1) {
            db.execSQL(StringDecoder.decode(""));
            onCreate(db);
        }
    }


}
