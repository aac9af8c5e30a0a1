/*
 * Implements ClipboardDao with Room classes, storing ClipboardItem rows in four columns: id,
 * timestamp, content and a package flag. The constructor builds three reusable statement holders
 * over one RoomDatabase: insert, delete by id and delete all. Every public method first asserts it
 * is not inside a suspending transaction, then does its work between beginTransaction and
 * endTransaction. The query methods acquire a RoomSQLiteQuery and read columns by name into new
 * ClipboardItem objects. They close the cursor and release the query in a finally block before the
 * transaction ends. SQL text and column names come from StringDecoder.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PackageDaoImpl implements ClipboardDao {
  // Database shared by every adapter and query; each statement holder below is bound to it at
  // construction.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClipboardItem> __insertionAdapterOfClipboardItem;

  private final EntityDeletionOrUpdateAdapter<ClipboardItem> __deletionAdapterOfClipboardItem;

  // Shared statement reused across deleteAll calls, so each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PackageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter binds parameters by position 1 to 4, so the order in bind must match the
    // column order of its decoded insert SQL.
    this.__insertionAdapterOfClipboardItem = new EntityInsertionAdapter<ClipboardItem>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClipboardItem value) {
        stmt.bindLong(1, value.getId());
        // A null timestamp or content is bound as SQL NULL rather than passed to bindString.
        if (value.getTimestamp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTimestamp());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        final int _tmp;
        // The flag is stored as an integer, 1 for true and 0 for false; the readers below turn any
        // nonzero value back into true.
        _tmp = value.isPackage() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfClipboardItem = new EntityDeletionOrUpdateAdapter<ClipboardItem>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.decode("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClipboardItem value) {
        // Only the id is bound, so rows are matched by id alone and the item's other fields play
        // no part in the delete.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = StringDecoder.decode("");
        return StringDecoder.decode("");
      }
    };
  }

  @Override
  public void insert(ClipboardItem... items) {
    // Room check that this blocking call is not made from inside a coroutine transaction; it
    // throws if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in under one transaction, so if any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfClipboardItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ClipboardItem... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the id-bound delete once for each item, inside the same transaction.
      __deletionAdapterOfClipboardItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the shared holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public ClipboardItem findByText(String text) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Pooled query with one argument slot; the release in the inner finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search text is bound as NULL instead of a string.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up by name once per query; a missing column throws rather
        // than reading from a wrong index.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final ClipboardItem _result;
        // Only the first row is read: with no rows the method returns null, and any further rows
        // are ignored.
        if (_cursor.moveToFirst()) {
          _result = new ClipboardItem();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          _result.setTimestamp(_tmpTimestamp);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          _result.setContent(_tmpContent);
          final boolean _tmpIsPackage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPackage);
          _tmpIsPackage = _tmp != 0;
          _result.setPackage(_tmpIsPackage);
        } else {
          _result = null;
        }
        // Marked successful just before returning so the read transaction commits; an exception
        // while reading skips this and the transaction rolls back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public ClipboardItem findById(int id) {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long in the single argument slot.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final ClipboardItem _result;
        if (_cursor.moveToFirst()) {
          _result = new ClipboardItem();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _result.setId(_tmpId);
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          _result.setTimestamp(_tmpTimestamp);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          _result.setContent(_tmpContent);
          final boolean _tmpIsPackage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPackage);
          _tmpIsPackage = _tmp != 0;
          _result.setPackage(_tmpIsPackage);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ClipboardItem> getAll() {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // Zero argument slots, because this query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        final int _cursorIndexOfIsPackage = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
        // Presized to the cursor's row count; when there are no rows the result is an empty list,
        // not null.
        final List<ClipboardItem> _result = new ArrayList<ClipboardItem>(_cursor.getCount());
        // moveToNext starts from before the first row, so every row, the first included, becomes
        // one new ClipboardItem.
        while (_cursor.moveToNext()) {
          final ClipboardItem _item;
          _item = new ClipboardItem();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item.setId(_tmpId);
          final String _tmpTimestamp;
          _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
          _item.setTimestamp(_tmpTimestamp);
          final String _tmpContent;
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
          _item.setContent(_tmpContent);
          final boolean _tmpIsPackage;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsPackage);
          _tmpIsPackage = _tmp != 0;
          _item.setPackage(_tmpIsPackage);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
