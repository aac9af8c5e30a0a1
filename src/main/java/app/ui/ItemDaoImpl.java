/*
 * Stores and loads CachedItem records through Room's runtime classes against a single
 * RoomDatabase. The constructor builds two statement adapters that copy eleven CachedItem fields
 * into statement parameters in a fixed order; the update adapter also binds a twelfth key
 * parameter. insert, update and updateAll hand items to those adapters. The read methods acquire a
 * pooled RoomSQLiteQuery, bind at most one argument, open a cursor, look up column indexes by name
 * and copy rows into new CachedItem objects. Every method opens its own transaction and marks it
 * successful only after its work finishes, so an exception partway through ends it without that
 * mark.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is final and set once in the constructor, so an instance serves exactly the database
 * it was created with.
 */
public final class ItemDaoImpl implements PkgInfoDao {
    /**
     * Shared by every method to open transactions and run cursor queries; the two adapters below
     * are built against this same database.
     */
    private final RoomDatabase database;

    /**
     * Created once in the constructor and reused by each call to insert.
     */
    private final EntityInsertionAdapter<CachedItem> insertionAdapter;

    /**
     * Created once in the constructor and used by both update and updateAll, which therefore bind
     * parameters in exactly the same layout.
     */
    private final EntityDeletionOrUpdateAdapter<CachedItem> deletionOrUpdateAdapter;

    /**
     * The adapters only capture the database here; no statement is executed until insert, update
     * or updateAll runs.
     */
    public ItemDaoImpl(RoomDatabase database) {
        this.database = database;
        // Room calls bind once per inserted entity, after compiling the text returned by
        // createQuery; the parameter indexes here are 1-based and must line up with that text's
        // placeholders.
        this.insertionAdapter = new EntityInsertionAdapter<CachedItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    CachedItem entity) {
                // A null string is bound with bindNull rather than passed to bindString, so a
                // missing package name is stored as SQL NULL.
                if (entity.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPackageName());
                }

                if (entity.getVersionName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVersionName());
                }

                // The int and long getters are all bound with bindLong; int values widen to long
                // without loss, e.g. a version code of 42 is bound as 42L at parameter 3.
                statement.bindLong(3, entity.getVersionCode());
                statement.bindLong(4, entity.getAppFlags());
                statement.bindLong(5, entity.getFirstInstallTime());
                statement.bindLong(6, entity.getLastUpdateTime());
                statement.bindLong(7, entity.getSize());
                statement.bindLong(8, entity.getProgress());

                // The label sits at parameter 9, between the long fields (3 to 8) and the two
                // trailing int fields (10 and 11), so reordering these calls silently shifts every
                // later column.
                if (entity.getLabel() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLabel());
                }

                // Status and error code close the column list; parameter 11 is the last value
                // parameter this adapter binds.
                statement.bindLong(10, entity.getStatus());
                statement.bindLong(11, entity.getErrorCode());
            }

            @Override
            public String createQuery() {
                // The text returned here is what the adapter compiles; it must declare its
                // placeholders in the same order as the eleven bindings above.
                return StringDecoder.decode("");
            }
        };
        // Used for updates: the first eleven parameters carry the new column values and a twelfth
        // identifies the row.
        this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<CachedItem>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    CachedItem entity) {
                // Parameters 1 to 11 repeat the insert adapter's layout exactly, so a field added
                // to one adapter has to be added to the other at the same index.
                if (entity.getPackageName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPackageName());
                }

                if (entity.getVersionName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVersionName());
                }

                statement.bindLong(3, entity.getVersionCode());
                statement.bindLong(4, entity.getAppFlags());
                statement.bindLong(5, entity.getFirstInstallTime());
                statement.bindLong(6, entity.getLastUpdateTime());
                statement.bindLong(7, entity.getSize());
                statement.bindLong(8, entity.getProgress());

                if (entity.getLabel() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getLabel());
                }

                statement.bindLong(10, entity.getStatus());
                statement.bindLong(11, entity.getErrorCode());

                // key of the row to update
                if (entity.getPackageName() == null) {
                    // The value bound as parameter 12 is the same package name bound as parameter
                    // 1; a null package name therefore binds NULL in both places.
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getPackageName());
                }
            }

            @Override
            public String createQuery() {
                // This statement text must declare twelve placeholders, matching the eleven value
                // bindings plus the key bound last.
                return StringDecoder.decode("");
            }
        };
    }

    /**
     * Binds pkgName as the only query argument and returns a CachedItem built from the first row
     * of the result, or null when the query yields no rows.
     */
    @Override
    public CachedItem queryFirstPending(String pkgName) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // The pooled query is acquired with room for exactly one argument; it is handed back to
        // the pool by release in the inner finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null pkgName is bound as SQL NULL instead of being passed to bindString.
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        // Throws if the caller is inside a suspending Room transaction, where opening a blocking
        // transaction on this thread is not allowed.
        this.database.assertNotSuspendingTransaction();
        // The read runs inside a transaction opened here; the matching endTransaction sits in the
        // outer finally, so it runs on every exit path.
        this.database.beginTransaction();
        try {
            // false asks for the cursor without an in-memory copy and null supplies no
            // cancellation signal.
            final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                // Each index is looked up by column name, and getColumnIndexOrThrow throws when a
                // name is absent, so a mismatch between the result columns and these names fails
                // here instead of reading a wrong column.
                final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                // The result stays null unless a first row exists; with several matching rows,
                // only the first is copied and the rest are ignored.
                CachedItem _result = null;
                if (_cursor.moveToFirst()) {
                    _result = new CachedItem();
                    final String _tmpPackageName;
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                    _result.setPackageName(_tmpPackageName);
                    final String _tmpVersionName;
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                    _result.setVersionName(_tmpVersionName);
                    final int _tmpVersionCode;
                    // Integer-typed fields are read with getInt and the time, size and progress
                    // fields with getLong, mirroring how each setter is typed.
                    _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
                    _result.setVersionCode(_tmpVersionCode);
                    final int _tmpAppFlags;
                    _tmpAppFlags = _cursor.getInt(_cursorIndexOfAppFlags);
                    _result.setAppFlags(_tmpAppFlags);
                    final long _tmpFirstInstallTime;
                    _tmpFirstInstallTime = _cursor.getLong(_cursorIndexOfFirstInstallTime);
                    _result.setFirstInstallTime(_tmpFirstInstallTime);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _result.setLastUpdateTime(_tmpLastUpdateTime);
                    final long _tmpSize;
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                    _result.setSize(_tmpSize);
                    final long _tmpProgress;
                    _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                    _result.setProgress(_tmpProgress);
                    final String _tmpLabel;
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                    _result.setLabel(_tmpLabel);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    _result.setStatus(_tmpStatus);
                    final int _tmpErrorCode;
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _result.setErrorCode(_tmpErrorCode);
                }
                // Marked successful only after the row has been fully copied, so an exception
                // thrown while mapping leaves the transaction without the success mark when it
                // ends.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the query object is released to the pool, and both
                // happen before the transaction ends in the outer finally.
                _cursor.close();
                _statement.release();
            }
        } finally {
            // Ends the transaction opened at the start; because it is in finally, it also runs
            // when the query or the mapping throws.
            this.database.endTransaction();
        }
    }

    /**
     * Runs the same acquire, bind, read-first-row sequence as queryFirstPending, with the
     * statement text fetched at its start; returns null when no row comes back.
     */
    @Override
    public CachedItem queryByPackageName(String pkgName) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in the other single-argument reads, a null pkgName becomes SQL NULL at argument 1.
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                CachedItem _result = null;
                // moveToFirst returns false on an empty cursor, which is the only way this method
                // returns null.
                if (_cursor.moveToFirst()) {
                    _result = new CachedItem();
                    final String _tmpPackageName;
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                    _result.setPackageName(_tmpPackageName);
                    final String _tmpVersionName;
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                    _result.setVersionName(_tmpVersionName);
                    final int _tmpVersionCode;
                    _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
                    _result.setVersionCode(_tmpVersionCode);
                    final int _tmpAppFlags;
                    _tmpAppFlags = _cursor.getInt(_cursorIndexOfAppFlags);
                    _result.setAppFlags(_tmpAppFlags);
                    final long _tmpFirstInstallTime;
                    _tmpFirstInstallTime = _cursor.getLong(_cursorIndexOfFirstInstallTime);
                    _result.setFirstInstallTime(_tmpFirstInstallTime);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _result.setLastUpdateTime(_tmpLastUpdateTime);
                    final long _tmpSize;
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                    _result.setSize(_tmpSize);
                    final long _tmpProgress;
                    _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                    _result.setProgress(_tmpProgress);
                    final String _tmpLabel;
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                    _result.setLabel(_tmpLabel);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    _result.setStatus(_tmpStatus);
                    final int _tmpErrorCode;
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _result.setErrorCode(_tmpErrorCode);
                }
                // The success mark comes after the mapping, so a column-lookup failure above skips
                // it.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Follows the same single-row pattern as queryFirstPending: one bound pkgName, the first row
     * mapped into a new CachedItem, or null when the cursor is empty.
     */
    @Override
    public CachedItem queryFirstCompleted(String pkgName) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pkgName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkgName);
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                CachedItem _result = null;
                // Only the first row is read; later rows in the cursor are never visited before it
                // is closed.
                if (_cursor.moveToFirst()) {
                    _result = new CachedItem();
                    final String _tmpPackageName;
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                    _result.setPackageName(_tmpPackageName);
                    final String _tmpVersionName;
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                    _result.setVersionName(_tmpVersionName);
                    final int _tmpVersionCode;
                    _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
                    _result.setVersionCode(_tmpVersionCode);
                    final int _tmpAppFlags;
                    _tmpAppFlags = _cursor.getInt(_cursorIndexOfAppFlags);
                    _result.setAppFlags(_tmpAppFlags);
                    final long _tmpFirstInstallTime;
                    _tmpFirstInstallTime = _cursor.getLong(_cursorIndexOfFirstInstallTime);
                    _result.setFirstInstallTime(_tmpFirstInstallTime);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _result.setLastUpdateTime(_tmpLastUpdateTime);
                    final long _tmpSize;
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                    _result.setSize(_tmpSize);
                    final long _tmpProgress;
                    _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                    _result.setProgress(_tmpProgress);
                    final String _tmpLabel;
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                    _result.setLabel(_tmpLabel);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    _result.setStatus(_tmpStatus);
                    final int _tmpErrorCode;
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _result.setErrorCode(_tmpErrorCode);
                }
                // Reached only when every column lookup and read succeeded.
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates every item in the list within a single transaction, so a failure on one item ends
     * the transaction without the success mark, and none of the updates are marked to commit.
     */
    @Override
    public void updateAll(List<CachedItem> items) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple binds and executes the update statement once per list element, in
            // list order; the affected-row count it returns is not used here.
            this.deletionOrUpdateAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Binds state as the single integer argument and returns every resulting row as a CachedItem,
     * in cursor order.
     */
    @Override
    public List<CachedItem> queryByState(int state) {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Unlike the string lookups there is no null case, since an int is always bound with
        // bindLong; state 3 becomes argument 1 with value 3L.
        _statement.bindLong(_argIndex, state);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                // The list is presized from getCount, so a three-row cursor gives capacity 3; a
                // zero-row cursor yields an empty list, never null.
                final List<CachedItem> _result = new ArrayList<CachedItem>(_cursor.getCount());
                // A fresh cursor starts before the first row, so the first moveToNext lands on row
                // 0 and the loop ends once it returns false; three rows mean three passes.
                while (_cursor.moveToNext()) {
                    CachedItem _item;
                    _item = new CachedItem();
                    final String _tmpPackageName;
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                    _item.setPackageName(_tmpPackageName);
                    final String _tmpVersionName;
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                    _item.setVersionName(_tmpVersionName);
                    final int _tmpVersionCode;
                    _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
                    _item.setVersionCode(_tmpVersionCode);
                    final int _tmpAppFlags;
                    _tmpAppFlags = _cursor.getInt(_cursorIndexOfAppFlags);
                    _item.setAppFlags(_tmpAppFlags);
                    final long _tmpFirstInstallTime;
                    _tmpFirstInstallTime = _cursor.getLong(_cursorIndexOfFirstInstallTime);
                    _item.setFirstInstallTime(_tmpFirstInstallTime);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final long _tmpSize;
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final long _tmpProgress;
                    _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final String _tmpLabel;
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                    _item.setLabel(_tmpLabel);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    _item.setStatus(_tmpStatus);
                    final int _tmpErrorCode;
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _item.setErrorCode(_tmpErrorCode);
                    // Each pass adds a new CachedItem, so the returned objects share no state with
                    // one another.
                    _result.add(_item);
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same row-to-object loop as queryByState, but with no arguments bound; an empty table gives
     * an empty list.
     */
    @Override
    public List<CachedItem> queryAll() {
        StringDecoder.decode("");
        final String _sql = StringDecoder.decode("");
        // The query is acquired with an argument count of zero, matching the absence of any bind
        // call before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
            try {
                final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfFirstInstallTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                // Sized from the cursor's row count before iteration; the count and the final list
                // size match because each row adds exactly one item.
                final List<CachedItem> _result = new ArrayList<CachedItem>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    CachedItem _item;
                    _item = new CachedItem();
                    final String _tmpPackageName;
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                    _item.setPackageName(_tmpPackageName);
                    final String _tmpVersionName;
                    _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
                    _item.setVersionName(_tmpVersionName);
                    final int _tmpVersionCode;
                    _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
                    _item.setVersionCode(_tmpVersionCode);
                    final int _tmpAppFlags;
                    _tmpAppFlags = _cursor.getInt(_cursorIndexOfAppFlags);
                    _item.setAppFlags(_tmpAppFlags);
                    final long _tmpFirstInstallTime;
                    _tmpFirstInstallTime = _cursor.getLong(_cursorIndexOfFirstInstallTime);
                    _item.setFirstInstallTime(_tmpFirstInstallTime);
                    final long _tmpLastUpdateTime;
                    _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
                    _item.setLastUpdateTime(_tmpLastUpdateTime);
                    final long _tmpSize;
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                    _item.setSize(_tmpSize);
                    final long _tmpProgress;
                    _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
                    _item.setProgress(_tmpProgress);
                    final String _tmpLabel;
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                    _item.setLabel(_tmpLabel);
                    final int _tmpStatus;
                    _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                    _item.setStatus(_tmpStatus);
                    final int _tmpErrorCode;
                    _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                    _item.setErrorCode(_tmpErrorCode);
                    _result.add(_item);
                }
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Writes one item through the shared insertion adapter inside its own transaction.
     */
    @Override
    public void insert(CachedItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds the item's eleven fields as set up in the constructor and executes
            // the insert statement.
            this.insertionAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Applies one item through the shared update adapter inside its own transaction; the row is
     * chosen by the package name bound as parameter 12.
     */
    @Override
    public void update(CachedItem item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds and executes the update once; its returned row count is not used, so a
            // call that matches no row returns normally.
            this.deletionOrUpdateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
