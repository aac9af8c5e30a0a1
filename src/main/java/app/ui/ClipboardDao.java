/*
 * Room DAO for the clipboard_content table. It finds one row by id or by exact text, lists every
 * row, inserts or deletes the given items, and empties the table. Room returns null from the
 * single-row finders when no row matches.
 */
package app.ui;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao
public interface ClipboardDao {

    @Query("SELECT * FROM clipboard_content WHERE contentId = :id")
    @Transaction
    ClipboardItem findById(int id);

    @Query("SELECT * FROM clipboard_content WHERE clipboard_text = :text")
    @Transaction
    ClipboardItem findByText(String text);

    @Insert
    void insert(ClipboardItem... items);

    @Delete
    void delete(ClipboardItem... items);

    @Query("DELETE FROM clipboard_content")
    void deleteAll();

    @Query("SELECT * FROM clipboard_content")
    @Transaction
    List<ClipboardItem> getAll();
}
