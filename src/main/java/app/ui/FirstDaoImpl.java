/*
 * Implements CleanAdDao with Room. insert writes AdRecords through a prepared insert statement
 * inside one transaction. queryAll reads every cleanad row into new AdRecords. Both methods first
 * check that they are not inside a suspending transaction, then open their own.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of CleanAdDao over the cleanad table.
 */
public final class FirstDaoImpl implements CleanAdDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<AdRecord> insertAdapter;

    public FirstDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<AdRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new row id, while
                // any other id is inserted as given. With ABORT, a clashing id fails the
                // statement.
                return "INSERT OR ABORT INTO `cleanad` (`id`,`path`,`name`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdRecord record) {
                statement.bindLong(1, record.getId());
                // Null strings are bound as SQL NULL, since bindString does not accept null.
                if (record.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getPath());
                }
                if (record.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getName());
                }
            }
        };
    }

    @Override
    public void insert(AdRecord... records) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(records);
            // Without this mark endTransaction rolls the inserts back. An exception from insert
            // skips the mark, so a batch that fails leaves no rows.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<AdRecord> queryAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cleanad", 0);
        database.assertNotSuspendingTransaction();
        // All rows are read inside one transaction.
        database.beginTransaction();
        try {
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                // Each column index is looked up by name once, so the order of SELECT * does not
                // matter; a missing column throws.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                List<AdRecord> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    AdRecord record = new AdRecord();
                    record.setId(cursor.getInt(idIndex));
                    record.setPath(cursor.getString(pathIndex));
                    record.setName(cursor.getString(nameIndex));
                    result.add(record);
                }
                database.setTransactionSuccessful();
                return result;
            } finally {
                cursor.close();
                // The cursor is closed and the pooled query released even when reading throws.
                query.release();
            }
        } finally {
            database.endTransaction();
        }
    }
}
