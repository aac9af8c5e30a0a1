package app.ui;

import java.util.ArrayList;
import java.util.List;

/** Photos taken close together that look alike, shown as one group. */
public class PhotoGroup {
    private final long groupId = System.nanoTime();
    private String date;
    private List<PhotoItem> items = new ArrayList<>();

    public long getGroupId() {
        return groupId;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public void setPhotos(ArrayList<PhotoItem> photos) {
        this.items = photos;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
