/*
 * Closes cursors and databases while swallowing any exception, and gives a database file's length.
 * closeQuietly for a database only forwards to closeDatabase.
 */
package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Small helpers for the cache tables: close cursors and databases without throwing, size of a database file.
 */
public class DbUtils {

    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
    }

    public static void closeQuietly(SQLiteDatabase db) {
        closeDatabase(db);
    }

    public static void closeDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        try {
            // Only an open database is closed, so a second close does nothing.
            if (db.isOpen()) {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    public static long getDatabaseFileSize(SQLiteDatabase db) {
        // A null database or path gives 0, as does File.length for a file that does not exist.
        if (db == null || db.getPath() == null) {
            return 0L;
        }
        return new File(db.getPath()).length();
    }
}
