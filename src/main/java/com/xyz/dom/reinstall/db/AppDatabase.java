/*
 * Process-wide Room database holding one entity table. getInstance builds it once on first use,
 * and callers reach the table through getDao.
 */
package com.xyz.dom.reinstall.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.booster.app.BoostApplication;

import app.ui.AdManager;
import app.ui.CachedItem;
import app.ui.PkgInfoDao;

/**
 * Store of the reinstall/leftover scan (table PKG_INFO).
 */
@Database(entities = {CachedItem.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "reinstall.db";
    // volatile makes the double-checked build in getInstance publish a fully built database to
    // other threads.
    private static volatile AppDatabase instance;

    public abstract PkgInfoDao getDao();

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // the scan worker may run before the scene module was started
                    Context context = AdManager.getContext() != null ? AdManager.getContext() : BoostApplication.getInstance();
                    // Main-thread queries are allowed, and a schema version change drops and
                    // recreates the tables instead of failing to open, which loses stored rows.
                    instance = Room.databaseBuilder(context, AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
