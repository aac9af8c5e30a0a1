package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheRecordStore {
    private final static String TABLE_NAME = "";
    private static CacheRecordStore instance;
    private final AdDatabaseHelper helper;
    private SQLiteDatabase db;

    private CacheRecordStore(Context context) {
        helper = new AdDatabaseHelper(context);
    }

    public static synchronized CacheRecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new CacheRecordStore(context.getApplicationContext());
        }
        return instance;
    }

    public void initTable() {
        db = helper.getWritableDatabase();
        if (db != null) {
            db.execSQL(StringDecoder.decode("") + AdDatabaseHelper.tableName);
        }
    }

    public void insertRecord(int status, String key, String data, String extra, long time) {
        db = helper.getWritableDatabase();
        if (db != null) {
            db.execSQL(StringDecoder.decode("") + AdDatabaseHelper.tableName + StringDecoder.decode(""), new Object[]{status, key, data, extra, time + ""});
        }
    }

    public List<JSONObject> queryAll() {
        List<JSONObject> records = new ArrayList<>();
        try {
            db = helper.getWritableDatabase();
            if (db == null) {
                return null;
            }
            Cursor cursor = db.rawQuery(StringDecoder.decode("") + AdDatabaseHelper.tableName, null);
            while (cursor.moveToNext()) {
                JSONObject record = new JSONObject();
                int number = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                record.put(StringDecoder.decode(""), number);
                String first = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                record.put(StringDecoder.decode(""), first);
                String second = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                record.put(StringDecoder.decode(""), second);
                String third = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                record.put(StringDecoder.decode(""), third);
                String fourth = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                record.put(StringDecoder.decode(""), fourth);
                records.add(record);
            }
            cursor.close();
            db.close();
        } catch (JSONException e) {
        }
        return records;
    }

    public void delete(String[] ids) {
        db = helper.getWritableDatabase();
        if (db != null && ids != null && ids.length != 0) {
            try {
                db.beginTransaction();
                for (String id : ids) {
                    db.delete(AdDatabaseHelper.tableName, StringDecoder.decode(""), new String[]{String.valueOf(id)});
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
                db.close();
                db = null;
            }
        }
    }
}
