/*
 * Room's concrete database class. createOpenHelper wires a callback that creates, drops and checks
 * the single table when the file is opened. getDao lazily makes one ItemDaoImpl shared by all
 * callers. clearAllTables empties the store inside a transaction, and createInvalidationTracker
 * tells Room which table to watch for changes. Every SQL text and table name comes from
 * StringDecoder.decode at the point of use.
 */
package com.xyz.dom.reinstall.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.ui.StringDecoder;
import app.ui.ItemDaoImpl;
import app.ui.PkgInfoDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of the reinstall store: one table (PKG_INFO) read and written by ItemDaoImpl.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile lets the unlocked fast path in getDao see a DAO that was fully built under the
     * lock.
     */
    private volatile PkgInfoDao dao;

    @Override
    public PkgInfoDao getDao() {
        if (this.dao != null) {
            return this.dao;
        }
        else {
            synchronized(this) {
                // The second check inside the lock keeps two threads that both saw null from
                // building two DAOs.
                if(this.dao == null) {
                    this.dao = new ItemDaoImpl(this);
                }
                return this.dao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // This throws when called on the main thread, even though the builder allows main-thread
        // queries elsewhere.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The clearing statement runs inside a transaction so it either fully applies or, if
            // it throws, is rolled back in the finally block.
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The query's cursor is closed at once. The last statement runs only when no outer
            // transaction is still open on this connection, and is skipped otherwise.
            _db.query(StringDecoder.decode("")).close();
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so the tracker watches only the one named
        // table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries the schema version, which must match version = 1 on AppDatabase. On
        // a mismatch Room migrates, and with the destructive fallback that means dropAllTables
        // followed by createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The three creation statements run in this order on a brand-new file.
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The table is dropped first, then each registered callback is told a destructive
                // migration happened, so listeners act on an already empty schema.
                _db.execSQL(StringDecoder.decode(""));
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open connection is stored and the invalidation tracker initialised before
                // callbacks run, so a callback that queries or observes already works.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // FTS sync triggers are removed before any migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Eleven expected columns are listed. Only the first is non-null with primary-key
                // position 1; the other ten are nullable and not part of the key.
                final HashMap<String, TableInfo.Column> _columnsPkgInfo = new HashMap<String, TableInfo.Column>(11);
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPkgInfo.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPkgInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPkgInfo = new HashSet<TableInfo.Index>(0);
                // The expected table layout is compared with the one read from the file. On a
                // mismatch the result is invalid and carries both layouts, and Room then refuses
                // to open the database.
                final TableInfo _infoPkgInfo = new TableInfo(StringDecoder.decode(""), _columnsPkgInfo, _foreignKeysPkgInfo, _indicesPkgInfo);
                final TableInfo _existingPkgInfo = TableInfo.read(_db, StringDecoder.decode(""));
                if (! _infoPkgInfo.equals(_existingPkgInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoPkgInfo + StringDecoder.decode("") + _existingPkgInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // The configuration's own factory builds the SQLite helper around this callback, under the
        // configured file name.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
