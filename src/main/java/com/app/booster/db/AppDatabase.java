/*
 * Declares the Room database over three entity types at schema version 3, with one abstract
 * accessor for each DAO and two migrations that carry an older file forward. The single instance
 * is built from the application context and seeded from an asset. Room uses the migrations where
 * they reach the target version, and recreates the database when none do or on a downgrade.
 */
package com.app.booster.db;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.app.booster.app.BoostApplication;

import app.ui.AdRecord;
import app.ui.SecondEntity;
import app.ui.ClipboardItem;
import app.ui.StringDecoder;
import app.ui.CleanAdDao;
import app.ui.SecondDao;
import app.ui.ClipboardDao;

/**
 * Room database of the app with its DAOs and schema migrations.
 */
@Database(entities = {AdRecord.class, SecondEntity.class, ClipboardItem.class}, version = 3)
public abstract class AppDatabase extends RoomDatabase {
    private static final String dbName = StringDecoder.decode("");
    public abstract CleanAdDao getFirstDao();
    public abstract SecondDao getSecondDao();
    public abstract ClipboardDao getThirdDao();
    // Each migration runs one statement to move a stored database up one version. Room chains
    // them, so a file at version 1 runs this one and then the next to reach 3.
    public static final Migration migration1To2 =  new Migration(1 , 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
             database.execSQL(StringDecoder.decode(""));
        }
    };
    public static final Migration migration2To3 =  new Migration(2 , 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
             database.execSQL(StringDecoder.decode(""));
        }
    };
    // The class loader builds the instance on the first getInstance call, because that call
    // triggers class initialization. Class initialization runs once even when threads race, so
    // only one database is ever built.
    public static class DatabaseHolder {
        private static final AppDatabase instance = Room.databaseBuilder(BoostApplication.getInstance(),
                        AppDatabase.class, StringDecoder.decode("")).createFromAsset(StringDecoder.decode(""))
                .fallbackToDestructiveMigration()
                .fallbackToDestructiveMigrationOnDowngrade()
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .build();

        private DatabaseHolder() {}

        public static AppDatabase getInstance() {
            return instance;

        }
    }

    public static AppDatabase getInstance() {
        return DatabaseHolder.getInstance();

    }

}
