/*
 * Groups similar photos under a random id made once per group, with a date and the group's
 * PhotoItem list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Photos taken close together that look alike, shown as one group. */
public class PhotoGroup {
    /**
     * A fresh UUID for each instance, so two groups never share an id even if they hold the same
     * photos.
     */
    private final String groupId = UUID.randomUUID().toString();
    private String date;
    private List<PhotoItem> items = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public void setPhotos(ArrayList<PhotoItem> photos) {
        // Keeps the given list itself, so later changes to it show up through getItems.
        this.items = photos;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
