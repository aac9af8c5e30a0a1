/*
 * Backs AppDatabase: it creates each of the three DAOs on first request and caches it, empties all
 * three tables in one transaction, and builds the invalidation tracker and the open helper. Room
 * calls createOpenHelper while building the database. The helper's delegate creates or drops
 * tables and stores the open connection, and after creation or migration it checks that each of
 * three tables has the expected columns. Every DAO receives this instance, so all of them share
 * its connection, transactions and tracker.
 */
package com.app.booster.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.ui.StringDecoder;
import app.ui.CleanAdDao;
import app.ui.FirstDaoImpl;
import app.ui.SecondDao;
import app.ui.RecordDao;
import app.ui.ClipboardDao;
import app.ui.PackageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * AppDatabase_Impl is a concrete implementation of the AppDatabase class, which
 * provides access to the underlying SQLite database and manages database operations.
 * It includes DAO (Data Access Object) instances and methods for creating and
 * managing database schema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The field is volatile, so a DAO published under the lock is seen fully built by threads
     * reading on the unlocked fast path. The same holds for the two fields below.
     */
    private volatile CleanAdDao firstDao;

    private volatile SecondDao secondDao;

    private volatile ClipboardDao thirdDao;

    @Override
    public CleanAdDao getFirstDao() {
        // The unlocked read serves later calls without locking. The second check inside the lock
        // stops two racing threads from each building a FirstDaoImpl.
        if (this.firstDao != null) {
            return this.firstDao;
        }
        else {
            synchronized(this) {
                if(this.firstDao == null) {
                    this.firstDao = new FirstDaoImpl(this);
                }
                return this.firstDao;
            }
        }
    }

    @Override
    public SecondDao getSecondDao() {
        // The same double-checked pattern as getFirstDao, producing a RecordDao.
        if (this.secondDao != null) {
            return this.secondDao;
        }
        else {
            synchronized(this) {
                if(this.secondDao == null) {
                    this.secondDao = new RecordDao(this);
                }
                return this.secondDao;
            }
        }
    }

    @Override
    public ClipboardDao getThirdDao() {
        // The same pattern producing a PackageDaoImpl. All three getters lock on this instance, so
        // creating one DAO briefly blocks creating the others.
        if (this.thirdDao != null) {
            return this.thirdDao;
        }
        else {
            synchronized(this) {
                if(this.thirdDao == null) {
                    this.thirdDao = new PackageDaoImpl(this);
                }
                return this.thirdDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless main-thread queries were allowed, and the builder
        // in AppDatabase does not allow them.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three statements share one transaction, so either all of them take effect or, if
            // one throws, none does.
            super.beginTransaction();
            _db.execSQL(StringDecoder.decode(""));
            _db.execSQL(StringDecoder.decode(""));
            _db.execSQL(StringDecoder.decode(""));
            super.setTransactionSuccessful();
        } finally {
            // This runs whether or not the transaction committed. The query is executed and closed
            // at once, and the last statement is issued only when no enclosing transaction is
            // still open on this connection.
            super.endTransaction();
            _db.query(StringDecoder.decode("")).close();
            if (!_db.inTransaction()) {
                _db.execSQL(StringDecoder.decode(""));
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so there are no shadow tables or views and the tracker watches just
        // the three named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 3 matches the @Database version. RoomOpenHelper compares it with the stored
        // version to decide whether to create, migrate or destructively recreate the database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This is called when the file has no schema yet, and its five statements run in
                // order.
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // This is called when Room recreates the database destructively, which the builder
                // allows on downgrade or when no migration path exists. After the three
                // statements, each registered callback gets onDestructiveMigration.
                _db.execSQL(StringDecoder.decode(""));
                _db.execSQL(StringDecoder.decode(""));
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
                // First creation is forwarded to every registered callback. A null list means none
                // were added.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored in the inherited field and the tracker is prepared on
                // it before any callback sees the open database.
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
                // This drops any FTS sync triggers before migrations run, and onPostMigrate has
                // nothing to restore.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Tables are compared one by one, and the first mismatch returns false with a message
            // joining the expected and the found TableInfo, which makes the open fail. Each column
            // map is sized to its column count: 3, 5 and 4.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsClean_ad_table = new HashMap<String, TableInfo.Column>(3);
                // The Column arguments are name, type, not-null, primary key position, default and
                // origin. Position 1 makes this the only key column and it is not null, while the
                // next two are nullable and unkeyed.
                _columnsClean_ad_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClean_ad_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClean_ad_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysClean_ad_table = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesClean_ad_table = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoClean_ad_table = new TableInfo(StringDecoder.decode(""), _columnsClean_ad_table, _foreignKeysClean_ad_table, _indicesClean_ad_table);
                final TableInfo _existingClean_ad_table = TableInfo.read(_db, StringDecoder.decode(""));
                // The comparison covers name, columns, foreign keys and indices, and the first
                // table that differs ends validation.
                if (! _infoClean_ad_table.equals(_existingClean_ad_table)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoClean_ad_table + StringDecoder.decode("") + _existingClean_ad_table);
                }
                final HashMap<String, TableInfo.Column> _columnsWifi_access_tabel = new HashMap<String, TableInfo.Column>(5);
                _columnsWifi_access_tabel.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWifi_access_tabel.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWifi_access_tabel.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWifi_access_tabel.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWifi_access_tabel.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWifi_access_tabel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWifi_access_tabel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWifi_access_tabel = new TableInfo(StringDecoder.decode(""), _columnsWifi_access_tabel, _foreignKeysWifi_access_tabel, _indicesWifi_access_tabel);
                final TableInfo _existingWifi_access_tabel = TableInfo.read(_db, StringDecoder.decode(""));
                if (! _infoWifi_access_tabel.equals(_existingWifi_access_tabel)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoWifi_access_tabel + StringDecoder.decode("") + _existingWifi_access_tabel);
                }
                final HashMap<String, TableInfo.Column> _columnsClipboard_table = new HashMap<String, TableInfo.Column>(4);
                _columnsClipboard_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClipboard_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsClipboard_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This column is not null but has key position 0, so it is required yet outside
                // the key. A nullable column found here fails validation.
                _columnsClipboard_table.put(StringDecoder.decode(""), new TableInfo.Column(StringDecoder.decode(""), StringDecoder.decode(""), true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysClipboard_table = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesClipboard_table = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoClipboard_table = new TableInfo(StringDecoder.decode(""), _columnsClipboard_table, _foreignKeysClipboard_table, _indicesClipboard_table);
                final TableInfo _existingClipboard_table = TableInfo.read(_db, StringDecoder.decode(""));
                if (! _infoClipboard_table.equals(_existingClipboard_table)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("") + _infoClipboard_table + StringDecoder.decode("") + _existingClipboard_table);
                }
                // This is reached only when all three tables matched, and success carries no
                // message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, StringDecoder.decode(""), StringDecoder.decode(""));
        // The helper takes its context and file name from the configuration that AppDatabase's
        // builder produced, and opens through the callback above using the factory chosen there.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
}
