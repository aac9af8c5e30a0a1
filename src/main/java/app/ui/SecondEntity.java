/*
 * Room entity with a generated integer key and four string columns. Room reads and writes the
 * private fields through these getters and setters.
 */
package app.ui;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A record of the second table of AppDatabase (RecordDao): a name with its label, type and extra.
 */
@Entity
public class SecondEntity {
    /**
     * With autoGenerate, an id left at 0 is treated as unset on insert, and Room assigns the next
     * key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String name;
    private String label;
    private String type;
    private String extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
