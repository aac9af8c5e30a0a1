/*
 * Data access for SecondEntity rows over a RoomDatabase, mapping five columns into id, name,
 * label, type and extra. Inserts go through an EntityInsertionAdapter whose bind fills the five
 * statement slots in order. Reads acquire a pooled RoomSQLiteQuery, run it with DBUtil.query and
 * copy each cursor row into a new SecondEntity, closing the cursor and releasing the query in
 * finally blocks. findMatching and findNotMatching build their SQL at call time with one
 * placeholder per element of each list, binding the first list's values before the second's.
 * insert, getNames and both find methods run inside a transaction that is ended even when a step
 * throws; getAll runs without one.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecordDao implements SecondDao {
    /**
     * Built once per DAO; Room's adapter compiles the statement from createQuery and reuses it
     * across insert calls.
     */
    private final EntityInsertionAdapter<SecondEntity> insertAdapter;
    private final RoomDatabase database;

    public RecordDao(RoomDatabase recordDatabase) {
        this.database = recordDatabase;
        this.insertAdapter = new EntityInsertionAdapter<SecondEntity>(recordDatabase) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SecondEntity secondEntity) {
                // Slot numbers 1..5 must follow the column order of the insert SQL; id is bound as
                // a long, and each nullable text field gets bindNull, because bindString does not
                // accept null.
                statement.bindLong(1, secondEntity.getId());
                if (secondEntity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, secondEntity.getName());
                }
                if (secondEntity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, secondEntity.getLabel());
                }
                if (secondEntity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, secondEntity.getType());
                }
                if (secondEntity.getExtra() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, secondEntity.getExtra());
                }
            }
        };
    }

    @Override
    public void insert(SecondEntity... secondEntityArr) {
        // Throws if called while a suspending Room transaction is active; then every entity is
        // inserted in one transaction, so if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back all of them.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(secondEntityArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<SecondEntity> getAll() {
        StringDecoder.decode("");
        // The query takes zero bind arguments; it comes from Room's shared pool and is handed back
        // by release in the finally block.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Each column index is looked up by name once, before iterating; getColumnIndexOrThrow
            // throws IllegalArgumentException if the result lacks that column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
            // getCount() only sizes the list in advance; an empty result gives an empty list,
            // never null.
            ArrayList<SecondEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                SecondEntity secondEntity = new SecondEntity();
                secondEntity.setId(query.getInt(columnIndexOrThrow));
                // getString returns null for a SQL NULL, so null text fields round-trip from
                // insert back to the entity.
                secondEntity.setName(query.getString(columnIndexOrThrow2));
                secondEntity.setLabel(query.getString(columnIndexOrThrow3));
                secondEntity.setType(query.getString(columnIndexOrThrow4));
                secondEntity.setExtra(query.getString(columnIndexOrThrow5));
                arrayList.add(secondEntity);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> getNames() {
        StringDecoder.decode("");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 0);
        this.database.assertNotSuspendingTransaction();
        // Unlike getAll, this read runs in a transaction, which is marked successful only after
        // every row has been copied.
        this.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database, acquire, false, null);
            try {
                ArrayList<String> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    // Only the first result column is read, by position rather than by name.
                    arrayList.add(query.getString(0));
                }
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<SecondEntity> findMatching(List<String> list, List<String> list2) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append(StringDecoder.decode(""));
        newStringBuilder.append(StringDecoder.decode(""));
        newStringBuilder.append(StringDecoder.decode(""));
        // Example: with two values in list and three in list2, "?,?" and then "?,?,?" are placed
        // between the fixed SQL fragments, and the query declares five arguments.
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(StringDecoder.decode(""));
        int size2 = list2.size();
        StringUtil.appendPlaceholders(newStringBuilder, size2);
        newStringBuilder.append(StringDecoder.decode(""));
        // The declared argument count, size plus size2, must equal the number of placeholders
        // appended above, or binding goes out of range.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0 + size2);
        // Bind indices are 1-based: list fills 1..size and list2 fills size+1..size+size2, so in
        // the example that is 1-2 and then 3-5; null elements become SQL NULL.
        int i = 1;
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        int i2 = size + 1;
        Iterator<String> it2 = list2.iterator();
        while (it2.hasNext()) {
            String next2 = it2.next();
            if (next2 == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, next2);
            }
            i2++;
        }
        // All arguments are bound before the transaction opens, so a failure while binding leaves
        // no transaction to end.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database, acquire, false, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                ArrayList<SecondEntity> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    SecondEntity secondEntity = new SecondEntity();
                    secondEntity.setId(query.getInt(columnIndexOrThrow));
                    secondEntity.setName(query.getString(columnIndexOrThrow2));
                    secondEntity.setLabel(query.getString(columnIndexOrThrow3));
                    secondEntity.setType(query.getString(columnIndexOrThrow4));
                    secondEntity.setExtra(query.getString(columnIndexOrThrow5));
                    arrayList.add(secondEntity);
                }
                // Reached only after every row is mapped; if mapping throws, this is skipped and
                // endTransaction rolls the read transaction back.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Builds, binds and runs its query the same way as findMatching, with the same placeholder
     * layout, bind order and row mapping, so a change to one method's arguments or columns has to
     * be repeated in the other.
     */
    @Override
    public List<SecondEntity> findNotMatching(List<String> list, List<String> list2) {
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append(StringDecoder.decode(""));
        newStringBuilder.append(StringDecoder.decode(""));
        newStringBuilder.append(StringDecoder.decode(""));
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(StringDecoder.decode(""));
        int size2 = list2.size();
        StringUtil.appendPlaceholders(newStringBuilder, size2);
        newStringBuilder.append(StringDecoder.decode(""));
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 0 + size2);
        int i = 1;
        Iterator<String> it = list.iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        // The second list continues right after the first: with three values in list, list2 starts
        // at index 4.
        int i2 = size + 1;
        Iterator<String> it2 = list2.iterator();
        while (it2.hasNext()) {
            String next2 = it2.next();
            if (next2 == null) {
                acquire.bindNull(i2);
            } else {
                acquire.bindString(i2, next2);
            }
            i2++;
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(this.database, acquire, false, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, StringDecoder.decode(""));
                ArrayList<SecondEntity> arrayList = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    SecondEntity secondEntity = new SecondEntity();
                    secondEntity.setId(query.getInt(columnIndexOrThrow));
                    secondEntity.setName(query.getString(columnIndexOrThrow2));
                    secondEntity.setLabel(query.getString(columnIndexOrThrow3));
                    secondEntity.setType(query.getString(columnIndexOrThrow4));
                    secondEntity.setExtra(query.getString(columnIndexOrThrow5));
                    arrayList.add(secondEntity);
                }
                // As in findMatching, the transaction is marked successful only after the whole
                // result has been copied.
                this.database.setTransactionSuccessful();
                return arrayList;
            } finally {
                query.close();
                acquire.release();
            }
        } finally {
            this.database.endTransaction();
        }
    }
}
