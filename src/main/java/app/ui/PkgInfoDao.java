/*
 * Room queries and writes for CachedItem rows in the PKG_INFO table.
 */
package app.ui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PkgInfoDao {
    @Transaction
    @Query("SELECT * FROM PKG_INFO ")
    List<CachedItem> queryAll();

    @Transaction
    @Query("SELECT * FROM PKG_INFO WHERE state = :state")
    List<CachedItem> queryByState(int state);

    @Transaction
    @Query("SELECT * FROM PKG_INFO where pkgName = :pkgname LIMIT 1")
    CachedItem queryByPackageName(String pkgname);

    /**
     * For the given date, picks the state-0 row with show_state 0 that has been shown fewest
     * times, breaking ties by the newest last_modified. Returns null when no row matches.
     */
    @Transaction
    @Query("SELECT * FROM PKG_INFO where execute_date = :executeDate and state = 0 and show_state = 0 order by show_count asc, last_modified desc limit 1")
    CachedItem queryFirstPending(String executeDate);

    /**
     * Same ordering, but over state-1 rows whose show_state is 0 or 1.
     */
    @Transaction
    @Query("SELECT * FROM PKG_INFO where execute_date = :executeDate and state = 1 and show_state in (0,1) order by show_count asc, last_modified desc limit 1")
    CachedItem queryFirstCompleted(String executeDate);

    @Insert
    void insert(CachedItem cachedItem);

    @Update
    void update(CachedItem cachedItem);

    @Update
    void updateAll(List<CachedItem> cachedItems);

}
