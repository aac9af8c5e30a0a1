/*
 * Stores values for one fixed key in a single row of an SQLite table named after the database
 * file. Every put wraps its value in ContentValues, using the given key as the column name, and
 * updates the row whose selection matches the key passed to the constructor. Every get reads that
 * whole row through readRow and picks the entry by name. A put succeeds only when that row already
 * exists, since updateRow never inserts; remove inserts a row with preset values when the key is
 * not yet listed. Each helper call opens its own database handle and closes it before returning,
 * and failures are logged only when a channel flag is set.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class DbKeyValueStore implements KeyValueStore {

    /**
     * Bound to one database file, one table and one row key for the store's lifetime.
     */
    private DbHelper helper;

    public DbKeyValueStore(Context context, String dbFileName, String key) {
        this.helper = new DbHelper(context, dbFileName, key);
    }

    @Override
    public boolean putInt(@NonNull String key, int value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        // The key names the column to set; the result is false when no row matches or the update
        // throws.
        return helper.updateRow(values);
    }

    @Override
    public int getInt(@NonNull String key, int defaultValue) {
        ContentValues values = helper.readRow();
        // readRow yields an empty map when there is no row or the query fails, so the default is
        // returned then; getAsInteger also yields null for a value it cannot convert.
        Integer value = values.getAsInteger(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public boolean putLong(@NonNull String key, long value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return helper.updateRow(values);
    }

    @Override
    public long getLong(@NonNull String key, long defaultValue) {
        ContentValues values = helper.readRow();
        Long value = values.getAsLong(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public boolean putString(@NonNull String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        return helper.updateRow(values);
    }

    @Nullable
    @Override
    public String getString(@NonNull String key) {
        ContentValues values = helper.readRow();
        // Null when the row or the column is absent.
        return values.getAsString(key);
    }

    @Override
    public void remove(@NonNull String key) {
        // A key that is already listed is left untouched; only an unseen key gets a new row.
        if (helper.listKeys().contains(key)) return;

        // 插入默认行
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(""), key);
        values.put(StringDecoder.decode(""), 0);
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), "");
        values.put(StringDecoder.decode(""), 0);
        values.put(StringDecoder.decode(""), 0);
        helper.insertRow(values);
    }

    @Override
    public void removeAll(@NonNull String key) {
        // Deletes every row whose selection matches the given value, which need not be the
        // constructor key.
        helper.deleteRow(key);
    }

    /**
     * Inner class tied to its store; it opens the database file named dbFileName, which holds a
     * table of the same name whose six columns readRow reads by position.
     */
    public class DbHelper extends SQLiteOpenHelper {

        private static final int DB_VERSION = 1;

        private final String   key;
        private final String   table;
        private final String   ddlStr;
        /**
         * The order must match the positional reads in readRow: indices 0, 2 and 3 are read as
         * strings, and 1, 4 and 5 as longs.
         */
        private final String[] columns = {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")};

        public DbHelper(Context context, String dbFileName, String key) {
            super(context, dbFileName, null, DB_VERSION);
            this.key = key;
            // The table name equals the database file name, so each store maps to one table in its
            // own file.
            this.table = dbFileName;
            // The creation statement is built once from the table name and fixed pieces; onCreate
            // and onUpgrade both run it.
            ddlStr = StringDecoder.decode("") + dbFileName + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
        }

        /**
         * 读取数据行
         */
        @NonNull
        public ContentValues readRow() {
            SQLiteDatabase db = null;
            Cursor         cursor = null;
            ContentValues  values = new ContentValues();
            try {
                db = getReadableDatabase();
                // Single-argument selection bound to the constructor key; only the first matching
                // row is read.
                cursor = db.query(table, columns, StringDecoder.decode(""), new String[]{key}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    values.put(StringDecoder.decode(""), cursor.getString(0));
                    values.put(StringDecoder.decode(""), cursor.getLong(1));
                    values.put(StringDecoder.decode(""), cursor.getString(2));
                    values.put(StringDecoder.decode(""), cursor.getString(3));
                    values.put(StringDecoder.decode(""), cursor.getLong(4));
                    values.put(StringDecoder.decode(""), cursor.getLong(5));
                }
            } catch (Exception e) {
                // Any failure is swallowed, and the caller gets whatever was collected, usually
                // the empty map.
                if (AppConfig2.isMatchedChannel) {
                    AppLog2.logError(StringDecoder.decode("") + e);
                }
            } finally {
                // Runs on success and on error alike; the next call opens a fresh handle.
                FileUtils3.closeCursor(cursor);
                FileUtils3.closeClosable(db);
            }
            return values;
        }

        /**
         * 新增数据
         */
        public void insertRow(ContentValues values) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // The insert result is discarded, so a failed insert shows only in the log, and
                // only when the channel flag is set.
                db.insert(table, null, values);
            } catch (Exception e) {
                if (AppConfig2.isMatchedChannel) {
                    AppLog2.logError(StringDecoder.decode("") + e);
                }
            } finally {
                FileUtils3.closeClosable(db);
            }
        }

        /**
         * 移除指定item数据
         */
        public void deleteRow(String clientId) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // String.valueOf turns a null argument into the text "null", so the bind array
                // never holds null.
                db.delete(table, StringDecoder.decode(""), new String[]{String.valueOf(clientId)});
            } catch (Exception e) {
                if (AppConfig2.isMatchedChannel) {
                    AppLog2.logError(StringDecoder.decode("") + e);
                }
            } finally {
                FileUtils3.closeClosable(db);
            }
        }

        /**
         * 查询所有keys
         */
        @NonNull
        public List<String> listKeys() {
            SQLiteDatabase db = null;
            Cursor         cursor = null;
            List<String>   set = new ArrayList<>();
            try {
                db = getReadableDatabase();
                // Reads one column from every row with no filter, so the list holds one entry per
                // row, duplicates included.
                cursor = db.query(table, new String[]{StringDecoder.decode("")}, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        // The column index is looked up by name on each row; if a read throws, the
                        // loop ends and the keys read so far are returned.
                        int idx = cursor.getColumnIndex(StringDecoder.decode(""));
                        String key = cursor.getString(idx);
                        set.add(key);
                    } while (cursor.moveToNext());
                    cursor.close();
                }
            } catch (Exception e) {
                if(AppConfig2.isMatchedChannel){
                    AppLog2.logError(StringDecoder.decode("") + e);
                }
            }finally {
                FileUtils3.closeCursor(cursor);
                FileUtils3.closeClosable(db);
            }
            return set;
        }

        /**
         * 更新数据
         */
        public boolean updateRow(ContentValues values) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                // Zero rows affected means no row carried the constructor key, which is reported
                // as false.
                int rowsAffected = db.update(table, values, StringDecoder.decode(""), new String[]{key});
                return rowsAffected > 0;
            } catch (Exception e) {
                if (AppConfig2.isMatchedChannel) {
                    AppLog2.logError(StringDecoder.decode("") + e);
                }
                return false;
            } finally {
                FileUtils3.closeClosable(db);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            if (AppConfig2.isMatchedChannel) {
                AppLog2.logDebug(StringDecoder.decode("") + table);
            }
            // Runs once, when the database file is first created.
            sqLiteDatabase.execSQL(ddlStr);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            if (AppConfig2.isMatchedChannel) {
                AppLog2.logDebug(StringDecoder.decode("") + oldVersion + StringDecoder.decode("") + newVersion + StringDecoder.decode(""));
            }
            // Runs only when the file's stored version is lower than DB_VERSION: one statement
            // built from the table name, then the creation statement again.
            sqLiteDatabase.execSQL(StringDecoder.decode("") + table);
            sqLiteDatabase.execSQL(ddlStr);
        }
    }

}
