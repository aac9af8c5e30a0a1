/*
 * Opens the app_type SQLite database, creating at version 1 a single table that stores an integer
 * type for each package name.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of AppTaskUtils: one table mapping a package name to the type it was given.
 */
public class TypeDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "app_type.db";
    private static final int VERSION = 1;

    public TypeDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The package_name primary key keeps at most one type row per package, and IF NOT EXISTS
        // makes a repeat run harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS app_type (package_name TEXT PRIMARY KEY, type INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
