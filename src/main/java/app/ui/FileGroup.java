/*
 * Groups TaskItems under one app name with a large and a small icon resource. The item list is
 * created once and getItems returns that same list, so changes made through it show up in the
 * group.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/** Short-video files of one app, with the app's icons. */
public class FileGroup {
    private String name;
    private int iconRes;
    private int smallIconRes;
    private final List<TaskItem> items = new ArrayList<>();

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setSmallIconRes(int smallIconRes) {
        this.smallIconRes = smallIconRes;
    }

    public void addItem(TaskItem item) {
        items.add(item);
    }

    public List<TaskItem> getItems() {
        return items;
    }
}
