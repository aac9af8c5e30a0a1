/*
 * Forwards both calls to DbUtils and narrows the file size from long to int. A null database gives
 * 0 as there.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;

/**
 * The event stores' names for DbUtils' helpers: close a database without throwing, size of its file.
 */
public class DatabaseUtils {

    public static void closeQuietly(SQLiteDatabase db) {
        DbUtils.closeDatabase(db);
    }

    public static int getDatabaseFileSize(SQLiteDatabase db) {
        return (int) DbUtils.getDatabaseFileSize(db);
    }
}
