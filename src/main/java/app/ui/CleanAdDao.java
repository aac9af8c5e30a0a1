/*
 * Room DAO for the cleanad table: inserts any number of AdRecord rows and reads every row back
 * within one transaction.
 */
package app.ui;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

/**
 * 垃圾清理广告持久化存储的数据访问接口，
 * 由Room框架通过注解自动生成SQL实现。
 */
@Dao
public interface CleanAdDao {
    @Insert
    void insert(AdRecord... objects) ;

    @Transaction
    @Query("SELECT * FROM cleanad")
    List<AdRecord> queryAll();
}
