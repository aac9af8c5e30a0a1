/*
 * Plain holder for one picture's file facts and its selection state; every field is fixed at
 * construction except the selected flag.
 */
package app.ui;

/** A picture found on the device for backup. */
public class MediaItem {
    private final String name;
    private final String path;
    private final long size;
    private final long lastModified;
    private boolean selected;
    private final int width;
    private final int height;

    /**
     * Values are stored as given, with no checks on null names or negative sizes.
     */
    public MediaItem(String name, String path, long size, long lastModified, boolean selected, int width, int height) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        this.selected = selected;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
