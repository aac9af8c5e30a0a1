/*
 * Holds a ScanItem list; the empty constructor leaves it null.
 */
package app.ui;

import java.util.List;

public class ResultItems {
    private List<ScanItem> items;

    public ResultItems(List<ScanItem> items) {
        this.items = items;
    }

    public ResultItems() {
    }

    public List<ScanItem> getItems() {
        return items;
    }
}
