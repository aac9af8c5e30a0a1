/*
 * Room entity for the clipboard_content table; the column names differ from the field names, so
 * queries must use contentId, clipboard_text and is_package.
 */
package app.ui;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A saved clipboard text (table clipboard_content, see ClipboardDao). */
@Entity(tableName = "clipboard_content")
public class ClipboardItem {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next row id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "contentId")
    private int id;
    /**
     * Stored as text rather than a number, so any ordering on this column follows string order.
     */
    @ColumnInfo(name = "timestamp")
    private String timestamp;
    @ColumnInfo(name = "clipboard_text")
    private String content;
    @ColumnInfo(name = "is_package")
    private boolean isPackage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isPackage() {
        return isPackage;
    }

    public void setPackage(boolean isPackage) {
        this.isPackage = isPackage;
    }
}
