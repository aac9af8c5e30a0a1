/*
 * Plain holder grouping one app's package name, label and icon with its list of NotificationItem
 * entries.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** The saved notifications of one app. */
public class AppGroup {
    private String packageName;
    private String name;
    private Drawable icon;
    /**
     * Starts as an empty list, so getItems is non-null unless setItems is given null; the list is
     * returned and stored by reference, so callers change it directly.
     */
    private List<NotificationItem> items = new ArrayList<>();

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public List<NotificationItem> getItems() {
        return items;
    }

    public void setItems(List<NotificationItem> items) {
        this.items = items;
    }
}
