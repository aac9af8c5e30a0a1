/*
 * Room entity mapped to table cleanad, one row per folder; Room reads and fills each column
 * through the getters and setters.
 */
package app.ui;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A known ad-cache folder: its path under external storage and the ad network's name (table cleanad).
 */
@Entity(tableName = "cleanad")
public class AdRecord {
    /**
     * Left at 0 on a new record so that Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String path;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
