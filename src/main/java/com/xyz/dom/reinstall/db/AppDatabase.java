package com.xyz.dom.reinstall.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.ui.AdManager;
import app.ui.CachedItem;
import app.ui.PkgInfoDao;

/**
 * Store of the reinstall/leftover scan (table PKG_INFO).
 */
@Database(entities = {CachedItem.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "reinstall.db";
    private static volatile AppDatabase instance;

    public abstract PkgInfoDao getDao();

    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(AdManager.getContext(), AppDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }
}
