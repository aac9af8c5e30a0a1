/*
 * Holds one found file with its label and path, and a selection flag that is the only thing that
 * can change after construction.
 */
package app.ui;

/** A short-video file found for cleaning, labelled with the app it belongs to. */
public class TaskItem {
    private final String label;
    private final String path;
    /**
     * New items start selected until setSelected(false) is called.
     */
    private boolean selected = true;

    public TaskItem(String label, String path) {
        this.label = label;
        this.path = path;
    }

    public String getLabel() {
        return label;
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
